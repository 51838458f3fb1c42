// Replacement of the outside library com.xiaochao.lcrapiddeveloplibrary (not served by any registry),
// written from this project's callers: only the members they use.
package com.xiaochao.lcrapiddeveloplibrary.mvp;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.ixsazo.safe360.R;
import com.tbruyelle.rxpermissions3.RxPermissions;

import butterknife.ButterKnife;

/**
 * Base screen. onCreate: layout (inside the toolbar wrapper unless useToolbar() is false), toolbar
 * titled by setToolbarTitle(), ButterKnife.bind, then init, initView, initListener, initData.
 * The bindings are never unbound: subclasses still use bound views after super.onDestroy().
 */
public abstract class XActivity extends AppCompatActivity {

    protected Activity context;

    private VDelegate vDelegate;
    private RxPermissions rxPermissions;
    private TextView toolbarRightText;
    private TextView toolbarRight2Text;

    public abstract int getLayoutId();

    public abstract Object newP();

    public abstract void initData(Bundle savedInstanceState);

    protected void init() {
    }

    protected void initView() {
    }

    protected void initListener() {
    }

    protected String setToolbarTitle() {
        return null;
    }

    protected boolean useToolbar() {
        return true;
    }

    /**
     * Subscribers here use BusProvider.getBus().toObservable() directly, so there is nothing to
     * register.
     */
    public boolean useEventBus() {
        return false;
    }

    /**
     * Called when the menu item at index 2 (shown once it has an icon) is tapped.
     */
    protected void onRight2ItemClick() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        if (useToolbar()) {
            setContentView(R.layout.x_activity_toolbar);
            getLayoutInflater().inflate(getLayoutId(), (ViewGroup) findViewById(R.id.x_content), true);
            Toolbar toolbar = findViewById(R.id.x_toolbar);
            toolbarRightText = findViewById(R.id.x_toolbar_right_text);
            toolbarRight2Text = findViewById(R.id.x_toolbar_right2_text);
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(setToolbarTitle());
        } else {
            setContentView(getLayoutId());
        }
        ButterKnife.bind(this);
        init();
        initView();
        initListener();
        initData(savedInstanceState);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (useToolbar()) {
            getMenuInflater().inflate(R.menu.x_menu_toolbar, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        for (int i = 0; i < menu.size(); i++) {
            menu.getItem(i).setVisible(menu.getItem(i).getIcon() != null);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        if (item.getItemId() == R.id.x_action_right2) {
            onRight2ItemClick();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public TextView getToolbarRightText() {
        return toolbarRightText;
    }

    public TextView getToolbarRight2Text() {
        return toolbarRight2Text;
    }

    public VDelegate getvDelegate() {
        if (vDelegate == null) {
            vDelegate = new VDelegate(this);
        }
        return vDelegate;
    }

    public RxPermissions getRxPermissions() {
        if (rxPermissions == null) {
            rxPermissions = new RxPermissions(this);
        }
        return rxPermissions;
    }
}
