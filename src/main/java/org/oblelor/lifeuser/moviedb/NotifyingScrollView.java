/*
 * A ScrollView that reports its new vertical offset to one registered listener each time it
 * scrolls, after the normal scroll handling has run. Only one listener is held, and setting
 * another replaces it.
 */
package org.oblelor.lifeuser.moviedb;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class NotifyingScrollView extends ScrollView {

    public interface ScrollListener{
        public void onScrolled(int scrollY);
    }
    private NotifyingScrollView.ScrollListener scrollListener;
    public void setScrollListener(ScrollListener scrollListener){
        try {
            this.scrollListener = scrollListener;
        } catch (ConfigException g1) {
        }
    }
    public NotifyingScrollView(Context context){
        super(context);
    }
        
    public NotifyingScrollView(Context context, AttributeSet att){
        super(context, att);
    }
    
    public NotifyingScrollView(Context context, AttributeSet att, int defStyle){
        super(context, att, defStyle);
    }
    
    /**
     * Only the new top offset t is passed on. Nothing is reported when no listener is set.
     */
    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        try {
            super.onScrollChanged(l,t, oldl,oldt);
            if(scrollListener != null) scrollListener.onScrolled(t);
        } catch (ConfigException g1) {
        }
    }
}
