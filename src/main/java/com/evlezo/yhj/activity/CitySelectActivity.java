/*
 * Lets the user pick a region one level at a time: province, then city, then district. onCreate
 * builds the views, reads the "type" extra and requests the province list. Each of the three
 * loaders shows a loading dialog and sends a TradeApi request with its own handler, and that
 * handler is built with this activity. One ListView and a lazily created CitySelectAdapter show
 * whichever level was loaded last. The per-level lists and the selected nodes are package-visible
 * fields, shared with the listener and handler classes built with this activity.
 */
package com.evlezo.yhj.activity;

import android.os.Bundle;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evlezo.yhj.R;
import com.evlezo.yhj.activity.adapter.CitySelectAdapter;
import com.evlezo.yhj.activity.base.BaseActivity;
import com.evlezo.yhj.activity.dialog.MessageUtil;
import com.evlezo.yhj.order.api.TradeApi;
import com.evlezo.yhj.api.order.model.RegionTreeNode;
import com.evlezo.yhj.api.order.model.RegionTreeResult;
import com.evlezo.yhj.callback.ResponseCallback;

import java.util.ArrayList;

/**
 * Description : 地址选择界面
 */
public class CitySelectActivity extends BaseActivity {

    RelativeLayout provinceLayout;
    TextView provinceNameView;

    private ListView listView;
    private CitySelectAdapter adapter;

    /**
     * Read from the "type" extra, defaulting to 0 when the extra is absent; nothing in this class
     * reads it.
     */
    int type;

    /**
     * One list per level, so the list of a higher level is kept when the user goes down to the
     * level below.
     */
    ArrayList<RegionTreeNode> provinces = new ArrayList<RegionTreeNode>();
    ArrayList<RegionTreeNode> cities = new ArrayList<RegionTreeNode>();
    ArrayList<RegionTreeNode> districts = new ArrayList<RegionTreeNode>();


    /**
     * Start as empty nodes rather than null, so code that reads the selection before a pick finds
     * an object.
     */
    RegionTreeNode selectedProvince = new RegionTreeNode();
    RegionTreeNode selectedCity = new RegionTreeNode();
    RegionTreeNode selectedDistrict = new RegionTreeNode();

    // 供外部回调类调用私有方法
    static void access$1900(CitySelectActivity activity, String code) {
        activity.loadCities(code);
    }

    /**
     * Static forwarder that replaces what the list shows.
     */
    static void access$2300(CitySelectActivity activity, ArrayList list) {
        activity.updateList(list);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.city_select_layout);
        initViews();
        // The "type" extra is read before the first request goes out.
        readIntent();
        loadProvinces();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initViews() {
        initTitleBar();
        provinceLayout = (RelativeLayout) findViewById(R.id.city_select_province_layout);
        provinceNameView = (TextView) findViewById(R.id.city_select_province_name);
        listView = (ListView) findViewById(R.id.city_select_listview);
        listView.setOnItemClickListener(itemClickListener);
    }

    private void initTitleBar() {
        TextView titleTextView = (TextView) findViewById(R.id.title_text);
        titleTextView.setText(R.string.city_select);

        LinearLayout closeButton = (LinearLayout) findViewById(R.id.title_left_btn);
        closeButton.setOnClickListener(new CitySelectCloseListener(this));
    }

    private void readIntent() {
        type = getIntent().getIntExtra("type", 0);
    }

    /**
     * The adapter is created on the first call and reused afterwards; each call swaps in the new
     * list and refreshes the view, so the previous level's rows disappear.
     */
    void updateList(ArrayList<RegionTreeNode> list) {
        if (adapter == null) {
            adapter = new CitySelectAdapter(this);
            listView.setAdapter(adapter);
        }
        adapter.setCities(list);
        adapter.notifyDataSetChanged();
    }

    private AdapterView.OnItemClickListener itemClickListener = new CitySelectItemClickListener(this);

    private void loadProvinces() {
        // Each loader shows the dialog before its request.
        MessageUtil.showDialog(CitySelectActivity.this, false, false, null);
        // Provinces come from queryProvinces. Cities and districts come from queryCities with
        // the parent code. The callback decides which level gets filled.
        TradeApi.getInstance().queryProvinces(provinceCallback);
    }

    private ResponseCallback<RegionTreeResult> provinceCallback = new ProvinceResponseHandler(this);

    private ResponseCallback<RegionTreeResult> cityCallback = new CityResponseHandler(this);

    private ResponseCallback<RegionTreeResult> districtCallback = new CitySelectResponseHandler(this);

    void loadCities(String code) {
        MessageUtil.showDialog(CitySelectActivity.this, false, false, null);
        TradeApi.getInstance().queryCities(code, cityCallback);
    }

    /**
     * Sends the same request as loadCities with a district's parent code; only the handler that
     * receives the reply differs.
     */
    final void loadDistricts(String code) {
        MessageUtil.showDialog(CitySelectActivity.this, false, false, null);
        TradeApi.getInstance().queryCities(code, districtCallback);
    }
}
