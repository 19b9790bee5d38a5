package com.valretro.app.ui.fragment

/**
 * 购买记录 of BuyRecordActivity's second page: the comics bought (getBuyRecord, fid 2).
 */
class FragmentBuyCartoon : FragmentBuyBook(2)
