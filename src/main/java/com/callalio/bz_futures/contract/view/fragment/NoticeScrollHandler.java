/*
 * Drives a looping notice ticker over two mirrored text rows by posting messages to itself.
 * Message 0 scrolls both rows 10 px every 120 ms until the text stops moving, then plays
 * enterAnimation and posts message 1 after 1500 ms. Message 1 shows the next notice, resets the
 * scroll, plays exitAnimation and restarts message 0 after 3000 ms. All state it uses (defaultTab,
 * pagerIndex, noticeList, currentNotice, binding, the animations and handler) lives on the owning
 * fragment, and both messages are expected to go through owner.handler.
 */
package com.callalio.bz_futures.contract.view.fragment;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class NoticeScrollHandler extends Handler {

    private final DrvTransactionFragment owner;

    /**
     * Messages run on the thread of the given looper, which has to be the thread that owns the
     * views this handler changes.
     */
    NoticeScrollHandler(DrvTransactionFragment owner, Looper looper) {
        super(looper);
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        int i = msg.what;
        if (i != 0) {
            if (i == 1) {
                // Cancels any pending scroll tick so only one message-0 chain runs after the
                // switch.
                owner.handler.removeMessages(0);
                owner.defaultTab += 1;
                // Cycles through the list: with 3 notices and defaultTab going from 4 to 5, index
                // 5 % 3 = 2 is shown. noticeList must not be empty, since the index is taken
                // modulo its size.
                owner.currentNotice = owner.noticeList.get(owner.defaultTab % owner.noticeList.size());
                String content = owner.currentNotice.getRealContent();
                owner.binding.noticeMoreView.setVisibility(owner.currentNotice.getMoreVisible() ? View.VISIBLE : View.GONE);
                owner.binding.noticeMoreViewAlt.setVisibility(owner.currentNotice.getMoreVisible() ? View.VISIBLE : View.GONE);
                owner.binding.noticeTextView.setText(content);
                owner.binding.noticeTextViewAlt.setText(content);
                owner.binding.noticeScrollView.setScrollX(0);
                owner.binding.noticeScrollViewAlt.setScrollX(0);
                owner.binding.noticeTextView.startAnimation(owner.exitAnimation);
                owner.binding.noticeTextViewAlt.startAnimation(owner.exitAnimation);

                if (owner.binding.noticeMoreViewAlt.getVisibility() == View.VISIBLE) {
                    owner.binding.noticeMoreView.startAnimation(owner.exitAnimation);
                    owner.binding.noticeMoreViewAlt.startAnimation(owner.exitAnimation);
                }
                // pagerIndex restarts at 0 along with the scroll offsets, so the next chain
                // scrolls from the start.
                owner.pagerIndex = 0;
                owner.handler.sendEmptyMessageDelayed(0, 3000);

            }
        } else {
            // Ends the scroll once pagerIndex is past 300 and ahead of both views' real offsets,
            // meaning the views no longer follow setScrollX; e.g. pagerIndex 310 while the longer
            // text stops at 250. Because pagerIndex grows by 10, the first value above 300 is 310,
            // so each notice scrolls for at least 31 ticks, about 3.7 s.
            if (owner.pagerIndex > 300 && owner.pagerIndex > Math.max(owner.binding.noticeScrollViewAlt.getScrollX(), owner.binding.noticeScrollView.getScrollX())) {
                owner.handler.removeMessages(0);
                owner.binding.noticeTextView.startAnimation(owner.enterAnimation);
                owner.binding.noticeTextViewAlt.startAnimation(owner.enterAnimation);
                if (owner.binding.noticeMoreView.getVisibility() == View.VISIBLE) {
                    owner.binding.noticeMoreView.startAnimation(owner.enterAnimation);
                    owner.binding.noticeMoreViewAlt.startAnimation(owner.enterAnimation);
                }
                owner.handler.sendEmptyMessageDelayed(1, 1500);
            } else {
                // Each tick moves both rows by the same 10 px so they stay in step.
                owner.pagerIndex += 10;
                owner.binding.noticeScrollView.setScrollX(owner.pagerIndex);
                owner.binding.noticeScrollViewAlt.setScrollX(owner.pagerIndex);
                owner.handler.sendEmptyMessageDelayed(0, 120);
            }

        }
    }
}
