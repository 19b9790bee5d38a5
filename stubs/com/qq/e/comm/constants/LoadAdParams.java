package com.qq.e.comm.constants;

/** Stand-in for the GDT SDK's LoadAdParams: extra facts the app sends with an ad request (the stand-in reads none). */
public class LoadAdParams {
}
