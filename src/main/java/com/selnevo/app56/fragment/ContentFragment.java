/*
 * Shows one content channel whose layout is chosen by the type string: "10" and "11" show a
 * WebView, "101" a stack of five swipeable picture cards, and anything else a pull-to-refresh list
 * loaded 20 items per page through MediumTask, with type "4" adding an auto-paging banner header.
 * Loads start from a local "show_content_string" broadcast that is registered in onCreateView and
 * removed in onDestroyView. Its receiver, the pull callbacks and onHiddenChanged all run
 * MediumTask with the shared listener, which replaces or appends adapter data and advances
 * nowPage. type and title must be set by newInstance before onAttach, and onAttach picks the
 * adapter that onCreateView then binds.
 */
package com.selnevo.app56.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.MapBuilder;
import com.selnevo.app56.Constant;
import com.selnevo.app56.MoFangApplication;
import com.selnevo.app56.R;
import com.selnevo.app56.activity.MovePicContentActivity;
import com.selnevo.app56.adapter.BaseContentAdapter;
import com.selnevo.app56.adapter.MNewListviewAdapter;
import com.selnevo.app56.adapter.MPictureListviewAdapter;
import com.selnevo.app56.adapter.MVideoListviewAdapter;
import com.selnevo.app56.adapter.MpartListAdapter;
import com.selnevo.app56.adapter.VideoPagerAdapter;
import com.selnevo.app56.entity.MNewContent;
import com.selnevo.app56.entity.MNewContentItem;
import com.selnevo.app56.entity.Topic;
import com.selnevo.app56.entity.VideoBannerBean;
import com.selnevo.app56.http.HttpClients;
import com.selnevo.app56.task.MediumTask;
import com.selnevo.app56.util.NetUtil;
import com.selnevo.app56.util.ThreadPoolUtils;
import com.selnevo.app56.util.Utils;
import com.selnevo.app56.widget.MovePicView;
import com.selnevo.app56.widget.MyViewPager;
import com.selnevo.app56.widget.pulltorefresh.PullToRefreshBase;
import com.selnevo.app56.widget.pulltorefresh.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class ContentFragment extends BaseFragment {

    View view;
    /**
     * classes and title are the last two task arguments; classes starts empty, so the first
     * broadcast carrying any non-empty classes passes the receiver's change check.
     */
    String classes = "", title = "";
    ListView mListView;
    ProgressBar mLoadBar;
    MediumTask.GetMediumTask mGetMediumTask;
    RelativeLayout mNomalRelativeLayout, itemContentRelativeLayout;
    /**
     * Id of the topic whose pictures fill the cards; it is passed to MovePicContentActivity and
     * used as the starting point when looking up the next topic.
     */
    String picIdHead = "";
    WebView mWebViewCountent;
    ImageView mainWebViewBack;
    TextView mNullTextView;
    String type;
    /**
     * nowPage is the next 1-based page to request and rises only after a non-empty result; nowTag
     * counts card fills in picture mode, and each fill consumes two items.
     */
    int nowPage = 1, nowTag = 0;
    /**
     * The receiver switches this to "5" when a broadcast's id is "2", and nothing in this class
     * sets it back.
     */
    public String sortType = "1";
    BaseContentAdapter mBaseContentAdapter;
    /**
     * Alternating picture-url and description items; written on a pool thread in getNewsContent
     * and read on the UI thread by setCard.
     */
    ArrayList<MNewContentItem> newsContentItems = new ArrayList<MNewContentItem>();
    ArrayList<MovePicView> movePicViews;
    PullToRefreshListView mPullToRefreshListView;

    /**
     * 视频头部添加
     */
    boolean isChangePage = true;
    View headView;
    MyViewPager mViewPager;
    VideoPagerAdapter pagerAdapter;
    ArrayList<VideoBannerBean> beans;
    LinearLayout pagerPointLayout;
    ImageView[] pagerPointViews;
    ImageView point0, point1, point2, point3, point4;
    /**
     * Created without a looper argument, so it runs on the thread that constructs the fragment.
     * Message 1001 arrives once after the banner download and either applies the beans or hides
     * the pager, then starts the loop of 0 messages, each of which posts the next one 5 seconds
     * later.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if(msg.what==1001)
            {
                if(beans!=null&&beans.size()>0)
                {
                    pagerAdapter.setBeans(beans);
                    for(int i=0;i<5;i++)
                    {
                        // Example: with 3 beans, beans.size()-1 is 2, so dots 3 and 4 are hidden
                        // and dots 0 to 2 are shown.
                        if(i>beans.size()-1)
                            pagerPointViews[i].setVisibility(View.GONE);
                        else
                            pagerPointViews[i].setVisibility(View.VISIBLE);
                    }
                }else
                {
                    mViewPager.setVisibility(View.GONE);
                    pagerPointLayout.setVisibility(View.GONE);
                }

                // From here each 0 message reschedules itself, so the rotation runs until
                // onDestroyView clears the queue.
                handler.sendEmptyMessageDelayed(0, 5000);
            }else if(msg.what==0&&beans!=null) {
                // A tick that arrives while a finger is down pages nothing but queues the next.
                if (isChangePage)
                {
                    // Wraps around: with 4 beans, item 3 moves to 0 and any other item moves to
                    // the next one.
                    mViewPager
                            .setCurrentItem(mViewPager.getCurrentItem() == beans.size() - 1 ? 0 : mViewPager
                                    .getCurrentItem() + 1);

                }
                handler.sendEmptyMessageDelayed(0, 5000);// 5秒换一张图
            }
        };

    };

    public ContentFragment() {
    }

    /**
     * Sets only type; title stays "", which makes onHiddenChanged skip its title-based load.
     */
    public static ContentFragment newInstance(String type) {
        ContentFragment fragment = new ContentFragment();
        fragment.type = type;
        return fragment;
    }

    /**
     * Reads the "type" and "title" keys; a missing type stays null until onAttach replaces it with
     * "1".
     */
    public static ContentFragment newInstance(Bundle bundle) {
        ContentFragment fragment = new ContentFragment();
        fragment.type = bundle.getString("type");
        fragment.title = bundle.getString("title");
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // A null type, as in a fragment the system recreates, becomes "1". Only types 1, 2, 4 and 6
        // build an adapter; any other number leaves mBaseContentAdapter null, and a non-numeric
        // type throws NumberFormatException.
        if (type == null) {
            type = "1";
        }
        switch (Integer.valueOf(type)) {
            case 1:
                mBaseContentAdapter = new MNewListviewAdapter(activity);
                break;
            case 2:
                mBaseContentAdapter = new MPictureListviewAdapter(activity);
                break;
            case 4:
                mBaseContentAdapter = new MVideoListviewAdapter(activity);
                break;
            case 6:
                mBaseContentAdapter = new MpartListAdapter(activity);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.content_fragment_layout, null);

        mPullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.content_list);
        mNullTextView = (TextView) view.findViewById(R.id.list_null);
        mListView = mPullToRefreshListView.getRefreshableView();
        mNomalRelativeLayout = (RelativeLayout) view.findViewById(R.id.nomal_content);
        itemContentRelativeLayout = (RelativeLayout) view.findViewById(R.id.item_content);
        mWebViewCountent = (WebView) view.findViewById(R.id.webview_content);
        mainWebViewBack = (ImageView) view.findViewById(R.id.webview_content_back);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            mWebViewCountent.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        // Three exclusive modes decide which of the three containers is visible; only the last
        // branch binds the list, its progress bar and the pull listener.
        if (type.equalsIgnoreCase("10") || type.equalsIgnoreCase("11")) {
            mNomalRelativeLayout.setVisibility(View.GONE);
            mWebViewCountent.setVisibility(View.VISIBLE);
            itemContentRelativeLayout.setVisibility(View.GONE);
            mainWebViewBack.setVisibility(View.VISIBLE);
            // The client sends every navigation through NetUtil.loadUrl and replaces failed pages
            // with the bundled error.html.
            mWebViewCountent.setWebViewClient(client);

            NetUtil.initWebView(mWebViewCountent);

            //打开外链的界面 返回按键
            mainWebViewBack.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (mWebViewCountent.canGoBack()) {
                        mWebViewCountent.goBack();
                    }
                }
            });
        } else if (type.equalsIgnoreCase("101")) {
            mNomalRelativeLayout.setVisibility(View.GONE);
            mWebViewCountent.setVisibility(View.GONE);
            mainWebViewBack.setVisibility(View.GONE);
            itemContentRelativeLayout.setVisibility(View.VISIBLE);

            // Five cards are stacked in itemContentRelativeLayout and stay empty until a broadcast
            // supplies a topic id.
            movePicViews = new ArrayList<MovePicView>();

            for (int i = 0; i < 5; i++) {
                movePicViews.add(getIconItemView(inflater));
            }
        } else {
            mNomalRelativeLayout.setVisibility(View.VISIBLE);
            mWebViewCountent.setVisibility(View.GONE);
            mainWebViewBack.setVisibility(View.GONE);
            itemContentRelativeLayout.setVisibility(View.GONE);
            // mBaseContentAdapter is null here for any type other than 1, 2, 4 or 6.
            mListView.setAdapter(mBaseContentAdapter);

            mLoadBar = (ProgressBar) view.findViewById(R.id.load_bar);

            // Pull-down resets to page 1 so the listener replaces the data. Pull-up requests
            // nowPage, which the listener has already moved past the last loaded page, so the
            // results are appended. The task arguments are type, page, page size 20, sort, classes
            // and title.
            mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
                @Override
                public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                    nowPage = 1;
                    mGetMediumTask = new MediumTask.GetMediumTask(getActivity(),
                            listener, mLoadBar);
                    mGetMediumTask.execute(type, String.valueOf(nowPage),
                            "20", sortType, classes, title);
                }

                @Override
                public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                    mGetMediumTask = new MediumTask.GetMediumTask(getActivity(),
                            listener, mLoadBar);
                    mGetMediumTask.execute(type, String.valueOf(nowPage),
                            "20", sortType, classes, title);
                }
            });
        }

        /**
         * 视频类
         */
        if (type.equalsIgnoreCase("4"))
        {
            headView = inflater.inflate(R.layout.video_head_viewpager, null);
            mViewPager = (MyViewPager) headView.findViewById(R.id.video_view_pager);
            pagerPointLayout = (LinearLayout) headView.findViewById(R.id.pager_point_layout);
            point0 = (ImageView) headView.findViewById(R.id.point_0);
            point1 = (ImageView) headView.findViewById(R.id.point_1);
            point2 = (ImageView) headView.findViewById(R.id.point_2);
            point3 = (ImageView) headView.findViewById(R.id.point_3);
            point4 = (ImageView) headView.findViewById(R.id.point_4);
            pagerPointViews = new ImageView[]{point0, point1, point2, point3, point4};

            pagerAdapter = new VideoPagerAdapter(getActivity());

            // Older platforms take a header only while the list has no adapter.
            mListView.setAdapter(null);
            mListView.addHeaderView(headView);
            mListView.setAdapter(mBaseContentAdapter);
            mViewPager.setAdapter(pagerAdapter);

            // Marks the dot whose index equals the current item as selected and every other dot as
            // unselected.
            mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
            {

                @Override
                public void onPageSelected(int position)
                {
                    for(int i=0;i<pagerPointViews.length;i++)
                    {
                        if(i==mViewPager.getCurrentItem())
                        {
                            pagerPointViews[i].setImageResource(R.drawable.mf_icon_point_down);
                        }else
                        {
                            pagerPointViews[i].setImageResource(R.drawable.mf_icon_point_up);
                        }
                    }
                }

                @Override
                public void onPageScrolled(int position, float positionOffset,
                                           int positionOffsetPixels)
                {
                }

                @Override
                public void onPageScrollStateChanged(int state)
                {
                }
            });
            // Only toggles isChangePage, which the handler reads; returning false leaves the swipe
            // itself to the ViewPager.
            mViewPager.setOnTouchListener(new View.OnTouchListener()
            {

                @Override
                public boolean onTouch(View v, MotionEvent event)
                {
                    // 触摸时暂停自动翻页
                    switch (event.getAction())
                    {
                        case MotionEvent.ACTION_MOVE:
                        case MotionEvent.ACTION_DOWN:
                            isChangePage = false;
                            break;
                        case MotionEvent.ACTION_UP:
                            isChangePage = true;
                            break;
                        default:
                            isChangePage = true;
                            break;
                    }
                    return false;
                }
            });

            // The banner XML (base url, "app/banner", the topic_id string, ".xml") is fetched and
            // parsed on a pool thread; beans is written there and read by the handler once message
            // 1001 arrives.
            ThreadPoolUtils.execute(new Runnable() {
                @Override
                public void run() {
                    beans = VideoBannerBean.parseVideoBannerBeans(HttpClients.doGetBytes(getString(R.string.base_native_url_head)+"app/banner"+getString(R.string.topic_id)+".xml"));
                    handler.sendEmptyMessage(1001);
                }
            });

        }

        // Registered each time a view is created and unregistered in onDestroyView, so
        // registrations stay paired.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(
                receiver, new IntentFilter("show_content_string"));



        // "&cd" is the tracker's screen-name field; onStart runs after onCreateView, so the
        // app-view hit sent in BaseFragment.onStart carries this name.
        MoFangApplication.getGaTracker().set("&cd", getString(R.string.app_name) + "首页列表页" + type);

        return view;
    }

    /**
     * Fetches a topic's items on a pool thread. isFirst true clears the items and refills all five
     * cards on the UI thread; false only appends, so cards already in the stack keep cycling
     * through the longer list.
     */
    private void getNewsContent(final String newsID, final boolean isFirst) {

        ThreadPoolUtils.execute(new Runnable() {
            public void run() {
                // The base URL comes from Constant when it is set and otherwise from the string
                // resource; typeid=5 is fixed and the id is the topic id.
                String result = HttpClients
                        .doGetStrings((Constant.BASE_NATIVE_URL_HEAD == null ? getString(R.string.base_native_url_head) : Constant.BASE_NATIVE_URL_HEAD)
                                + "flashinterface/getnewsdetailsnew.ashx?typeid=5&id="
                                + newsID);
                if (null != result) {
                    MNewContent mNew;
                    try {
                        // Unwraps the CDATA section by turning "<![CDATA[<root>" into "<root>" and
                        // "]]></article>" into "</article>", so the embedded markup parses as XML
                        // elements.
                        mNew = MNewContent
                                .parseNewsContent(result
                                        .replace("<![CDATA[<root>", "<root>")
                                        .replace("]]></article>", "</article>")
                                        .getBytes("UTF-8"));
                        if (isFirst) {
                            newsContentItems.clear();
                        }
                        newsContentItems.addAll(mNew.getContentsArrayList());

                        if (isFirst) {
                            getActivity().runOnUiThread(new Runnable() {
                                public void run() {
                                    for (MovePicView view : movePicViews) {
                                        setCard(view);
                                    }
                                }
                            });
                        }


                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }

                }

            }
        });
    }

    /**
     * Fills a card with the picture item at nowTag * 2 and its description item after it, while
     * there are such items, and advances nowTag.
     */
    private void setCard(MovePicView card) {
        // Example: with 10 items and nowTag 3, the card gets items 6 and 7. At nowTag 5 the test
        // 11 < 10 fails, the card keeps its old content, and nowTag still advances.
        if (nowTag * 2 + 1 < newsContentItems.size()) {
            String url = newsContentItems.get(nowTag * 2).getContent();
            String desc = newsContentItems.get(nowTag * 2 + 1).getContent();
            // The tags carry the pair index, url and description that the click handler puts into
            // the intent.
            card.setTag(R.id.tag_first, String.valueOf(nowTag));
            card.setTag(R.id.tag_second, url);
            card.setTag(R.id.tag_third, desc);
            card.setPicture(url, desc);
        }
        nowTag++;
    }

    /**
     * Builds one card, adds it to the card container centred, sets its width to the screen width
     * minus 70dp, and tilts it by a random angle from -2 up to 8 degrees.
     */
    private MovePicView getIconItemView(LayoutInflater inflater) {
        MovePicView iconView = (MovePicView) inflater.inflate(
                R.layout.pic_move_item, null);
        iconView.findViews();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            iconView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        iconView.setGroupLayout(itemContentRelativeLayout);
        itemContentRelativeLayout.addView(iconView);
        RelativeLayout.LayoutParams itemParams = (RelativeLayout.LayoutParams) iconView
                .getLayoutParams();
        itemParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        itemParams.width = getResources().getDisplayMetrics().widthPixels
                - Utils.DipToPixels(getActivity(), 70);

        iconView.setLayoutParams(itemParams);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            iconView.setRotation((float) (Math.random() * 10 - 2));
        }
        // Runs when a card has been swiped away; the card is then reused at the bottom of the
        // stack.
        iconView.setListener(new MovePicView.AnimationEndListener() {

            @Override
            public void AnimationEnd() {
                // Example with 20 items (10 pairs): once nowTag passes 10 it wraps to 0. When
                // nowTag equals 5 (10 - 5), the next topic after picIdHead is fetched and
                // appended, so more pairs arrive before the stack runs out.
                if (nowTag > newsContentItems.size() / 2) {
                    nowTag = 0;
                } else {
                    if (nowTag == (newsContentItems.size() / 2 - 5)) {
                        Topic topic = MoFangApplication.application.manager
                                .queryNextTopicById(picIdHead, "101", "true");
                        if (null != topic) {
                            picIdHead = topic.getId();
                            getNewsContent(picIdHead, false);
                        }

                    }
                }
                // The card now under the stack takes the next picture.
                setCard(iconView);
            }
        });
        // Opens the detail screen only for a filled card, which is one whose url tag is non-empty.
        iconView.setClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty((String) v
                        .getTag(R.id.tag_second))) {
                    Intent intent = new Intent(getActivity(),
                            MovePicContentActivity.class);
                    intent.putExtra("pic_id_head", picIdHead);
                    intent.putExtra("pic_id",
                            (String) v.getTag(R.id.tag_first));
                    intent.putExtra("pic_url",
                            (String) v.getTag(R.id.tag_second));
                    intent.putExtra("pic_desc", (String) v.getTag(R.id.tag_third));

                    getActivity().startActivity(intent);
                }
            }
        });
        return iconView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Umeng page timing named by type; paired with onPageEnd in onPause.
        MobclickAgent.onPageStart("ContentFragment " + type); //统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ContentFragment " + type);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the handler queue stops the 5-second banner loop and drops any pending 1001
        // message.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Acts only when the broadcast has a classes extra different from the current one, a type
     * equal to this fragment's type, and an id. The WebView then loads the link or the error page.
     * Picture mode resets nowTag and loads the topic named by id. List mode stores classes, resets
     * to page 1, uses sort 5 when id is "2", and loads with an empty title.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.hasExtra("classes")
                    && !classes.equalsIgnoreCase(intent
                    .getStringExtra("classes"))) {
                if (intent.hasExtra("type")
                        && intent.getStringExtra("type").equalsIgnoreCase(
                        type)) {
                    if (intent.hasExtra("id")) {
                        if (type.equalsIgnoreCase("10")
                                || type.equalsIgnoreCase("11")) {
                            NetUtil.loadUrl(
                                    mWebViewCountent,
                                    intent.hasExtra("link") ? intent
                                            .getStringExtra("link")
                                            : "file:///android_asset/error.html");
                        } else if (type.equalsIgnoreCase("101")) {
                            nowTag = 0;
                            picIdHead = intent.getStringExtra("id");
                            getNewsContent(picIdHead, true);
                        } else {
                            classes = intent.getStringExtra("classes");
                            nowPage = 1;

                            if (intent.getStringExtra("id")
                                    .equalsIgnoreCase("2"))
                                sortType = "5";
                            mGetMediumTask = new MediumTask.GetMediumTask(
                                    getActivity(), listener, mLoadBar);
                            mGetMediumTask.execute(type,
                                    String.valueOf(nowPage), "20", sortType,
                                    classes, "");
                        }
                    }
                }
            }
        }
    };

    /**
     * A null list is treated as a failed request and shows the no-network toast. A non-empty list
     * hides the empty layout, replaces the data and scrolls to the top on page 1 or appends on
     * later pages, then advances nowPage. An empty page 1 clears the adapter and shows the
     * no-content text. An empty later page only shows the no-more toast and leaves nowPage
     * unchanged.
     */
    MediumTask.OnGetDataListener listener = new MediumTask.OnGetDataListener() {
        public void onGetData(ArrayList<?> mArrayList) {
            if (null != mArrayList) {
                mPullToRefreshListView.onRefreshComplete();
                if (mArrayList.size() > 0) {
                    view.findViewById(R.id.null_layout).setVisibility(
                            View.GONE);
                    if (nowPage == 1) {
                        mBaseContentAdapter.setData(mArrayList);
                        mListView.setSelection(0);
                    } else {
                        mBaseContentAdapter.addData(mArrayList);
                    }

                    nowPage++;

                } else if (nowPage == 1) {
                    mBaseContentAdapter.setData(mArrayList);
                    view.findViewById(R.id.null_layout).setVisibility(
                            View.VISIBLE);
                    mNullTextView.setText(R.string.no_content);

                    // The search term is sent as the label of an analytics event recording that
                    // nothing was found.
                    if (title != null)
                        MoFangApplication.getGaTracker().send(MapBuilder.createEvent(
                                "搜索详情结果",     // Event category (required)
                                "我们没有", // Event action (required)
                                title,   // Event label
                                null)            // Event value
                                .build()
                        );
                } else {
                    Toast.makeText(MoFangApplication.application,
                            R.string.no_more, Toast.LENGTH_SHORT)
                            .show();
                }

            } else {
                Toast.makeText(MoFangApplication.application,
                        R.string.no_network, Toast.LENGTH_SHORT)
                        .show();
            }
        }
    };

    WebViewClient client = new WebViewClient() {
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            view.loadUrl("file:///android_asset/error.html");
        }

        // Returning true keeps navigation inside this WebView, which NetUtil.loadUrl loads instead
        // of the system browser.
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            NetUtil.loadUrl(mWebViewCountent, url);
            return true;
        }

        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

        }

        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }
    };

    /**
     * In list mode, when the fragment becomes visible with an empty adapter and a non-empty title,
     * loads results for that title with empty classes, starting from the current nowPage.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!type.equalsIgnoreCase("10") && !type.equalsIgnoreCase("11")
                && !type.equalsIgnoreCase("101") && !hidden) {
            if (mBaseContentAdapter.getCount() == 0 && !title.equalsIgnoreCase("")) {
                mGetMediumTask = new MediumTask.GetMediumTask(getActivity(),
                        listener, mLoadBar);
                mGetMediumTask.execute(type, String.valueOf(nowPage),
                        "20", sortType, "", title);
            }
        }
    }
}
