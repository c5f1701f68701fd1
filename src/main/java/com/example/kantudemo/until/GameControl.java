/*
 * Holds one level's state in the public GameInfo and drives a one-second countdown on the main
 * thread. The constructor picks the first color and answer and schedules the first tick. Each tick
 * reports the remaining seconds to the listener until the count reaches zero, then reports game
 * over and stops rescheduling.
 */
package com.example.kantudemo.until;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.SystemClock;

import com.example.kantudemo.entity.GameInfo;

import java.util.Random;

/**
 * 游戏控制类：关卡的规则和倒计时
 */
public class GameControl {

    public GameInfo info = new GameInfo();
    private GameTimeListener listener;
    private Handler handler;
    private Random random = new Random();
    private int lastTime;
    private long nextTick;

    public GameControl(Context context) {
        //第一关的颜色和答案
        changeItemColor();
        changeAnswerIndex();
        //倒计时在主线程上每秒减一，按开始的时刻计，不会越走越慢
        handler = new Handler(context.getMainLooper());
        lastTime = info.getGameTime();
        // Ticks are scheduled at absolute times one second apart, counted from construction, so
        // one late tick does not push the later ones back.
        nextTick = SystemClock.uptimeMillis() + 1000;
        handler.postAtTime(countDown, nextTick);
    }

    public void setListener(GameTimeListener listener) {
        this.listener = listener;
    }

    /**
     * 停止倒计时，界面销毁时调用
     */
    public void stop() {
        handler.removeCallbacks(countDown);
    }

    /**
     * 网格多一行，行数也是列数
     */
    public void changeRows() {
        info.setRows(info.getRows() + 1);
    }

    /**
     * 随机一个不透明的背景色
     */
    public void changeItemColor() {
        info.setItem_bgcolor(Color.rgb(random.nextInt(256), random.nextInt(256), random.nextInt(256)));
    }

    /**
     * 在当前网格中随机一个答案的索引
     */
    public void changeAnswerIndex() {
        // The result runs from 0 to rows²-1, for example 0..3 with 2 rows, so call this after
        // changeRows when a level grows.
        info.setAnswerIndex(random.nextInt(info.getRows() * info.getRows()));
    }

    private Runnable countDown = new Runnable() {
        @Override
        public void run() {
            // With 60 seconds, getTime receives 59 down to 1, and the sixtieth tick calls gameOver
            // without posting again.
            lastTime--;
            if (lastTime > 0) {
                listener.getTime(lastTime);
                nextTick += 1000;
                handler.postAtTime(this, nextTick);
            } else {
                listener.gameOver();
            }
        }
    };
}
