package com.example.kantudemo.until;

/**
 * 游戏倒计时的监听
 */
public interface GameTimeListener {
    /**
     * 每过一秒回调剩余的秒数
     */
    void getTime(int lastTime);

    /**
     * 倒计时结束
     */
    void gameOver();
}
