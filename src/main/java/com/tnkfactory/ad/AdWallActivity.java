/*
 * Shows the offer wall: a title from the intent, a customer-service button, and an offer list
 * whose first row is a header. Tapping an offer starts the payment flow that fits it. The list is
 * refreshed on every resume, and the AdWall style is saved with the instance state and restored
 * when the activity is recreated.
 */
package com.tnkfactory.ad;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.tnkfactory.framework.vo.ValueObject;

/**
 * TnkFactory Ad Wall 어코티비티
 *
 */
public class AdWallActivity extends Activity implements AdapterView.OnItemClickListener {

    OfferListAdapter wallAdapter = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The style is restored before the layout is built, matching what onSaveInstanceState
        // stores.
        if (savedInstanceState != null) {
            TnkStyle.AdWall = savedInstanceState.getParcelable("style_saved_state");
        }

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(AdWallLayout.create(this));

        AdLog.setEnabled(true);

        Intent intent = getIntent();

        ((TextView) findViewById(1)).setText(intent.getStringExtra("extra_adwall_title"));

        findViewById(3).setOnClickListener(
        		new CustomerServiceClickListener(this));

        // 월 메인 리스트
        ListView listview = (ListView) findViewById(2);

        wallAdapter = new OfferListAdapter(this);
        wallAdapter.setHeaderView(listview);

        listview.setAdapter(wallAdapter);
        listview.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // Position 0 is the header view set by setHeaderView, so no offer stands behind it.
        if (position == 0) {
        	// 헤더뷰임
        	return;
        }

        ValueObject item = (ValueObject) wallAdapter.getItem(position);

        long appId = item.getLong("app_id");
        String payCheck = item.getString("pay_check");
        String appPkg = item.getString("app_pkg");

        AdSdkInitializer sdk = AdSdkInitializer.getInstance(this);

        final AdServiceApi api = sdk.getApi();

        // For an offer with pay_check, the payment dialog opens while its package is missing, and
        // the install payment is requested at once when the package is present. Offers without
        // pay_check go to requestPayment.
        if (payCheck != null) {
            if (!wallAdapter.isPackageInstalled(appPkg)) {
            	// 알럿 띄운다.
                AdHelper.showPaymentDialog(this, payCheck, appId);
            } else {
            	// 바로 가져 간다.
                api.requestPayForInstall(this, appId,
                			new PurchaseCallback(this).setOfferId(appId));
            }
        } else {
            AdHelper.requestPayment(this, appId);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, including the first one after onCreate has built
        // the adapter.
        wallAdapter.refresh();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("style_saved_state", TnkStyle.AdWall);
    }
}
