/*
 * Plain data holder for one game's state: the two cell images, the countdown length, the levels
 * passed, the grid size, the cell color and the answer cell's index. Fields start at 60 seconds, 0
 * passes and a 2-by-2 grid, and the setters store values without checks.
 */
package com.example.kantudemo.entity;

import com.example.kantudemo.R;

/**
 * 游戏信息类
 */
public class GameInfo {
    /**
     * 每一关gridview中都展示的图片
     */
    private int[] gvitem_bg = {R.drawable.logo_right, R.drawable.logo_error};
    /**
     * 倒计时的时长
     */
    private int gameTime = 60;
    /**
     * 过关数目
     */
    private int passnum = 0;
    /**
     * 网格的行
     */
    private int rows = 2;
    /**
     * 每一格的背景色
     */
    private int item_bgcolor;
    /**
     * 答案的索引
     */
    private int answerIndex;

    /**
     * Returns the array itself, not a copy; the grid shows entry 0 on the answer cell and entry 1
     * on every other cell.
     */
    public int[] getGvitem_bg() {
        return gvitem_bg;
    }

    public void setGvitem_bg(int[] gvitem_bg) {
        this.gvitem_bg = gvitem_bg;
    }

    public int getGameTime() {
        return gameTime;
    }

    public void setGameTime(int gameTime) {
        this.gameTime = gameTime;
    }

    public int getPassnum() {
        return passnum;
    }

    public void setPassnum(int passnum) {
        this.passnum = passnum;
    }

    public int getItem_bgcolor() {
        return item_bgcolor;
    }

    public void setItem_bgcolor(int item_bgcolor) {
        this.item_bgcolor = item_bgcolor;
    }

    public int getRows() {
        return rows;
    }

    /**
     * Rows also serves as the column count, so the grid holds rows times rows cells; for example,
     * 3 gives 9.
     */
    public void setRows(int rows) {
        this.rows = rows;
    }

    public int getAnswerIndex() {
        return answerIndex;
    }

    public void setAnswerIndex(int answerIndex) {
        this.answerIndex = answerIndex;
    }
}
