package com.zj.zjsdk;

/**
 * H5内容页回调接口
 */
public interface ZjH5ContentListener {
    void onFinishTasks(ZjUser user, int integral);// 任务完成回调

    void onIntegralNotEnough(ZjUser user, int integral);// 积分不足回调

    void onIntegralExpend(ZjUser user, int integral);// 积分消耗回调

    void onGameExit(ZjUser user);// 退出游戏回调

    void onZjAdClick(); // 点击广告回调

    void onZjAdLoaded(String code); //广告加载完成回调

    void onZjAdReward(ZjUser user, int integral);// 视频广告奖励回调

    void onZjAdReward(String code);// 视频广告奖励回调

    void onZjAdTradeId(String code); //交易ID回传
    void onZjUserBehavior(String event); //用户行为
}
