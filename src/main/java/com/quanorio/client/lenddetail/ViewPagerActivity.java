/*
 * Shows a full-screen, swipeable viewer for a list of attachment images. The images arrive as the
 * Serializable "attLists" extra, with the starting index in "posIndex". ImagePagerAdapter builds
 * one PhotoView per page and loads it by the attachment URI. Each page change posts a message to
 * pageHandler, which rewrites the "current/total" counter. A tap on a photo or outside it closes
 * the viewer.
 */
package com.quanorio.client.lenddetail;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnovan.cuplibrary.weight.util.inject.ActivityHelper;
import com.selnovan.cuplibrary.weight.util.inject.LayoutInject;
import com.selnovan.cuplibrary.weight.util.inject.ViewInject;
import com.github.chrisbanes.photoview.OnOutsidePhotoTapListener;
import com.github.chrisbanes.photoview.OnPhotoTapListener;
import com.github.chrisbanes.photoview.PhotoView;
import com.quanorio.client.R;
import com.quanorio.client.base.BaseQuanorioActivity;
import com.quanorio.client.been.jsonbeen.AttList;

import java.util.ArrayList;

@LayoutInject(R.layout.activity_viewpager_image)
public class ViewPagerActivity extends BaseQuanorioActivity implements OnOutsidePhotoTapListener, OnPhotoTapListener {
    @ViewInject(R.id.text_imagetipnum)//页码末数
    private TextView pageNumText;
    /**
     * Stays 0 when the intent has no "posIndex" extra.
     */
    private int position = 0;//浏览图片开始位置
    private ArrayList<AttList> attList;

    /**
     * onPageSelected receives a zero-based index and sends it plus one, so the first of five
     * images shows as 1.
     */
    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            pageHandler.obtainMessage(1, position+1).sendToTarget();
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };
    /**
     * handler更新页码文字
     */
    Handler pageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // For example, page 3 of 5 images gives obj 3 and the text "3/5".
            int pageNum = (int) msg.obj;
            pageNumText.setText(pageNum + "/" + attList.size());
        }
    };

    @Override
    public void OnClick(View view) {
    }

    public void initPager() {
        Intent intent = getIntent();
        if (intent != null) {
            attList = (ArrayList<AttList>) intent.getSerializableExtra("attLists");
            position = intent.getIntExtra("posIndex", 0);
        }
        ViewPager mViewPager = findViewById(R.id.view_pager);
        // The expression evaluates left to right: the int addition happens before the string
        // concatenation. So posIndex 2 with 4 images shows "3/4", matching what onPageSelected
        // would send.
        pageNumText.setText(position + 1 + "/" + attList.size());
        mViewPager.setAdapter(new ImagePagerAdapter());//设置适配器
        // This is set after the adapter, so the index is checked against the adapter's count.
        mViewPager.setCurrentItem(position);//当前需要显示的ITEM
        // The listener is added after the initial item is set, which is why the first counter text
        // is written by hand above.
        mViewPager.addOnPageChangeListener(pageChangeListener);

    }

    @Override
    public void onOutsidePhotoTap(ImageView imageView) {
        finish();
    }

    @Override
    public void onPhotoTap(ImageView view, float x, float y) {
        finish();
    }

    //图片适配器
    class ImagePagerAdapter extends PagerAdapter {

        /**
         * Builds the PhotoView and adds it to the container itself, as instantiateItem requires.
         * isViewFromObject matches pages by identity against this returned view, and destroyItem
         * removes it.
         */
        public View createPage(ViewGroup parent, int page) {
            PhotoView photoView = new PhotoView(parent.getContext());
            accountManager.loadImage(context, photoView, attList.get(page).getUri());
            parent.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Both tap listeners point at the activity, so any tap on or around the image calls
            // finish.
            photoView.setOnOutsidePhotoTapListener(ViewPagerActivity.this);
            photoView.setOnPhotoTapListener(ViewPagerActivity.this);
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return attList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return createPage(container, position);
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must run before initPager, because initPager writes to the injected
        // pageNumText.
        ActivityHelper.inject(this);
        initPager();
    }
}
