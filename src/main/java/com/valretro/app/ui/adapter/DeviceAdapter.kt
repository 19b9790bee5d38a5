/*
 * Shows each upnp Device in an item_device row, and friendlyName is the only value bound.
 */
package com.valretro.app.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dcloud.oxeplayer.upnp.upnp.Device
import com.valretro.app.R

class DeviceAdapter :
    BaseQuickAdapter<Device, BaseViewHolder>(R.layout.item_device) {
    override fun convert(holder: BaseViewHolder, item: Device) {
        holder.setText(R.id.tv_device, item.friendlyName)
    }
}
