/*
 * A dialog that shows a horizontal list backed by a SpeedAdapter. The window is held at a fixed
 * size and position near the top-left corner, and a cancel control closes it. The constructor
 * creates the adapter and onCreate attaches it to the list. Because onCreate runs on the first
 * show, setSpeedAdapter only takes effect if it is called before that. Touches outside the dialog
 * do not close it.
 */
package com.telnolix.smallappliances.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telnolix.smallappliances.R;
import com.telnolix.smallappliances.adapter.SpeedAdapter;

public class PositionDialog extends Dialog {

    private Context mContext;

    private LinearLayout cancelIV;
    private RecyclerView recyclerView;
    private SpeedAdapter speedAdapter;

    private MyOnclickListener mMyOnclickListener;

    public PositionDialog(Context context) {
        super(context);
        mContext = context;
        speedAdapter = new SpeedAdapter(mContext);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_position);
        setCanceledOnTouchOutside(false);
        initView();
    }

    public SpeedAdapter getSpeedAdapter() {
        return speedAdapter;
    }

    public void setSpeedAdapter(SpeedAdapter speedAdapter) {
        this.speedAdapter = speedAdapter;
    }

    @Override
    public void show() {
        super.show();

        // The size and position are set again after super.show on every show. With TOP|LEFT
        // gravity, x and y are offsets from the screen's top-left corner. The window is 900 by 700
        // pixels, placed 90 px right and 500 px down.
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.width = 900;
        attributes.height = 700;
        attributes.gravity = Gravity.TOP | Gravity.LEFT;
        attributes.x = 90;
        attributes.y = 500;

        // Clearing the decor view's padding lets the content use the full 900 by 700 area.
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(attributes);

    }

    private void initView() {
        cancelIV = findViewById(R.id.imagebutton_cancel);
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setAdapter(speedAdapter);
        // A horizontal, non-reversed manager lays out the items left to right.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));

        cancelIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public interface MyOnclickListener {
        void onYesClick(String startZero);
    }

}
