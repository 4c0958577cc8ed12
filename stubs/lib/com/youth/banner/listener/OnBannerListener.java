// Stand-in for the Banner library 1.x (com.youth.banner): told which page of a banner was clicked.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
