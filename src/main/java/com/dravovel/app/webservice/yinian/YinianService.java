package com.dravovel.app.webservice.yinian;

import aaE.XNn.vpl;
import aaE.XNn.xgm;

import kotlin.Metadata;

import rRY.rRY.vpl_2;

@Metadata
public interface YinianService {
    @vpl(rRY = "config?platform=android")
    vpl_2<Config> getConfig(@xgm(rRY = "appId") String appId);
}
