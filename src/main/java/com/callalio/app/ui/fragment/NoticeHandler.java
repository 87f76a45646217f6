/*
 * Drives the notice ticker of TransactionFragment as a two-message loop on one looper: message 0
 * scrolls the current notice in 10 px steps, and message 1 swaps in the next notice and restarts
 * scrolling. It reads and writes the owner's notice fields directly, and it keeps the two copies
 * of each ticker view in step, one under binding and one under binding.trade.
 */
package com.callalio.app.ui.fragment;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

class NoticeHandler extends Handler {
    final  TransactionFragment owner;

    NoticeHandler(TransactionFragment owner, Looper looper) {
        super(looper);
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // Ends the scroll once the requested offset passes 300 px and is larger than what
                // either view actually reached, which happens when a view stops at its end. A
                // notice that does not overflow stays at scroll 0, so it ends after 31 steps (310
                // > 0), about 3.7 s after the 3 s start delay.
                if(owner.noticeScrollX > 300 && owner.noticeScrollX > Math.max(owner.binding.noticeScroll.getScrollX(),owner.binding.trade.noticeScroll.getScrollX())){
                    owner.noticeHandler.removeMessages(0);
                    owner.binding.tvNotice.startAnimation(owner.noticeFadeOut);
                    owner.binding.trade.tvNotice.startAnimation(owner.noticeFadeOut);
                    if (owner.binding.ivNoticeArrow.getVisibility() == View.VISIBLE) {
                        owner.binding.ivNoticeArrow.startAnimation(owner.noticeFadeOut);
                        owner.binding.trade.ivNoticeArrow.startAnimation(owner.noticeFadeOut);
                    }
                    owner.noticeHandler.sendEmptyMessageDelayed(1,1500);
                    return;
                }
                owner.noticeScrollX += 10;
                owner.binding.noticeScroll.setScrollX(owner.noticeScrollX);
                owner.binding.trade.noticeScroll.setScrollX(owner.noticeScrollX);
                owner.noticeHandler.sendEmptyMessageDelayed(0,120);
                break;
            case 1:
                // Drops any pending scroll step so that two step chains never run at once.
                owner.noticeHandler.removeMessages(0);
                owner.noticeIndex++;
                // setNotices sets noticeIndex to -1, so the first message shows index 0. The
                // modulo wraps the index: index 5 with 3 notices shows index 2.
                owner.currentNotice = owner.noticeList.get(owner.noticeIndex%owner.noticeList.size() );
                String content =owner.currentNotice.getContent() ;
                owner.binding.ivNoticeArrow.setVisibility(TextUtils.isEmpty(owner.currentNotice.getUrl())?View.GONE:View.VISIBLE);
                owner.binding.trade.ivNoticeArrow.setVisibility(TextUtils.isEmpty(owner.currentNotice.getUrl())?View.GONE:View.VISIBLE);
                owner.binding.tvNotice.setText(  content   )  ;
                owner.binding.trade.tvNotice.setText(  content   )  ;
                owner.binding.noticeScroll.setScrollX( 0);
                owner.binding.trade.noticeScroll.setScrollX( 0);
                owner.binding.tvNotice.startAnimation(owner.noticeFadeIn);
                owner.binding.trade.tvNotice.startAnimation(owner.noticeFadeIn);
                if (owner.binding.ivNoticeArrow.getVisibility() == View.VISIBLE) {
                    owner.binding.ivNoticeArrow.startAnimation(owner.noticeFadeIn);
                    owner.binding.trade.ivNoticeArrow.startAnimation(owner.noticeFadeIn);
                }
                owner.noticeScrollX =0;
                owner.noticeHandler.sendEmptyMessageDelayed(0,3000);
                break;
            default:
                break;
        }
    }
}
