package com.jalnevo.loscreenshot.view;

/**
 * Reports undo state: current is how many strokes are drawn, total also counts redoable ones.
 */
public interface PaintCountListener {

    /**
     * 画笔操作数目变化时回调
     * 
     * @param currentCount 当前可撤销多少画笔
     * @param totalCount 画笔总数
     */
    void onCountChanged(int currentCount, int totalCount);
}
