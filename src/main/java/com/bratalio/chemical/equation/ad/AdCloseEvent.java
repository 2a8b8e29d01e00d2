package com.bratalio.chemical.equation.ad;

/**
 * 广告关闭事件。AdManager 在全屏广告关闭、加载失败或不展示广告时 post 本事件；
 * {@code AdBaseActivity} / {@code AdGateBaseFragment} 在 adClose 里判断自己是否为
 * pendingAdClass，是则继续后续操作。
 */
public class AdCloseEvent {
}
