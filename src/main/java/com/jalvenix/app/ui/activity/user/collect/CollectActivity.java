/*
 * Acts as a menu of six buttons, each opening a screen that lists one kind of the user's collected
 * items. initViews looks up the buttons and registers this activity as the one click listener for
 * all of them. onClick tells the buttons apart by view id and starts the matching list activity.
 * getData loads nothing.
 */
package com.jalvenix.app.ui.activity.user.collect;

import android.view.View;
import android.widget.TextView;

import com.jalvenix.app.R;
import com.jalvenix.app.base.BaseActivity;
import com.base.frame.utils.IntentUtil;

public class CollectActivity extends BaseActivity implements View.OnClickListener {
    //找人
    private TextView mBtPeople;
    //车辆出租
    private TextView mBtCar;
    //租房
    private TextView mBtHouse;
    //铺面
    private TextView mBtSpHouse;
    //库房
    private TextView mBtKfHouse;
    //招聘
    private TextView mBtZp;

    @Override
    public int getLayoutId() {
        return R.layout.activity_collect;
    }

    @Override
    public void initViews() {
        mBtPeople = findViewById(R.id.bt_add_project);
        mBtCar = findViewById(R.id.bt_car);
        mBtHouse = findViewById(R.id.bt_house);
        mBtSpHouse = findViewById(R.id.bt_sp_house);
        mBtKfHouse = findViewById(R.id.bt_kf_house);
        mBtZp = findViewById(R.id.bt_zp);
        // Because all six buttons share this listener, a new button needs both a lookup here and
        // its own branch in onClick.
        mBtPeople.setOnClickListener(this);
        mBtCar.setOnClickListener(this);
        mBtHouse.setOnClickListener(this);
        mBtSpHouse.setOnClickListener(this);
        mBtKfHouse.setOnClickListener(this);
        mBtZp.setOnClickListener(this);


    }

    @Override
    public void getData() {

    }

    @Override
    public void onClick(View v) {
        // Ids are checked in sequence, and a view whose id matches none of the six is ignored.
        // bt_add_project leads to the people list, and bt_zp, the last branch, leads to
        // CollectDriverListActivity.
        if (v.getId() == R.id.bt_add_project){
            IntentUtil.redirectToNextActivity(this, CollectPeopleListActivity.class);
        }else if(v.getId() == R.id.bt_car){
            IntentUtil.redirectToNextActivity(this, CollectCarListActivity.class);
        }else if(v.getId() == R.id.bt_house){
            IntentUtil.redirectToNextActivity(this, CollectHouseListActivity.class);
        }else if(v.getId() == R.id.bt_sp_house){
            IntentUtil.redirectToNextActivity(this, CollectPuHouseListActivity.class);
        }else if(v.getId() == R.id.bt_kf_house){
            IntentUtil.redirectToNextActivity(this, CollectKuHouseListActivity.class);
        }else if(v.getId() == R.id.bt_zp){
            IntentUtil.redirectToNextActivity(this, CollectDriverListActivity.class);
        }
    }
}
