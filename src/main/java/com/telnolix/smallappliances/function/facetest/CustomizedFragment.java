/*
 * Builds a tailored face-test report tab: a horizontal row of category images, a list of test
 * items, numbered advice text, and two horizontal paged lists of recommended items. Once the view
 * exists and is visible, initData asks the presenter for the record of the current category.
 * setTestRecordList then resets paging, fills the lists and advice, and builds comma-joined tags
 * and levels. Scrolling either bottom list to its last item requests the next page with those tags
 * and levels, and setDeviceList or setEssenceList appends that page. Tapping a category image
 * changes name and reloads.
 */
package com.telnolix.smallappliances.function.facetest;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnolix.smallappliances.R;
import com.telnolix.smallappliances.adapter.DeviceAdapter;
import com.telnolix.smallappliances.adapter.FaceAdapter;
import com.telnolix.smallappliances.adapter.TopFaceAdapter;
import com.telnolix.smallappliances.entity.Customized;
import com.telnolix.smallappliances.entity.EssenceModel;
import com.telnolix.smallappliances.entity.FaceAiImage;
import com.telnolix.smallappliances.entity.FaceTestReportModel;
import com.telnolix.smallappliances.entity.TestReportItemModel;
import com.telnolix.smallappliances.entity.UpdateDevice;
import com.telnolix.smallappliances.view.CustomTagHandler;
import com.project.core.BasicsFragment;

import java.util.ArrayList;
import java.util.List;

public class CustomizedFragment extends BasicsFragment<CustomizedPresenter>  implements CustomizedContract.View {

    @BindView(R.id.top_rv)
    RecyclerView topRV;
    @BindView(R.id.face_rv)
    RecyclerView faceRV;
    @BindView(R.id.device_rv)
    RecyclerView deviceRV;
    @BindView(R.id.essence_rv)
    RecyclerView essenceRV;
    @BindView(R.id.proposal_tv)
    TextView proposalTV;
    @BindView(R.id.relative_layout)
    RelativeLayout relativeLayout;
    @BindView(R.id.device_tv)
    TextView deviceTV;
    @BindView(R.id.essence_tv)
    TextView essenceTV;

    private TopFaceAdapter topFaceAdapter;
    private FaceAdapter faceAdapter;
    private LinearLayoutManager mReportRvManager;
    private CustomizedPresenter customizedPresenter;
    private DeviceAdapter deviceAdapter;
    private DeviceAdapter essenceAdapter;

    /**
     * Category sent with each record request. The top image row switches it among five values,
     * starting with skinColor.
     */
    private String name = "skinColor";

    //设备分页
   private int  pageNum = 1;
    //护肤品分页
    private int  pageEssenceNum = 1;
    /**
     * Page size for the follow-up requests of both bottom lists.
     */
    private int pageSize = 5;
    /**
     * Stays true while more pages may come. It is set false when a page returns empty, after which
     * reaching the end only shows a toast. Each new record resets it to true.
     */
    private boolean isEnd = true;
    private boolean isEssenceEnd = true;

    /**
     * Comma-joined tags and levels taken from the current record. They are rebuilt in
     * setTestRecordList and sent with every page request.
     */
    private String testItemTags = "";
    private String level = "";

    /**
     * Running lists behind deviceAdapter and essenceAdapter. New pages are appended, and the whole
     * list is handed to the adapter again.
     */
    private List<EssenceModel.EssenceInfo> deviceList = new ArrayList<>();
    private List<EssenceModel.EssenceInfo> essenceList = new ArrayList<>();


    /**
     * lazyLoad runs only when the view is bound, the tab is visible and no load has happened yet.
     */
    private boolean mIsPrepare = false;
    private boolean mIsVisible = false;
    private boolean mIsFirstLoad = true;
    /**
     * initData reads the record id from the TestReportActivity the fragment is in.
     */
    public CustomizedFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_customized, container, false);
        ButterKnife.bind(this, rootView);
        init();
        mIsPrepare = true;
        lazyLoad();
       return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser){
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser){
            mIsVisible = true;
            lazyLoad();
        }else{
            mIsVisible = false;
        }
    }


    private void lazyLoad() {
        if (!mIsPrepare || !mIsVisible || !mIsFirstLoad) {
            return;
        }
        relativeLayout.setVisibility(View.GONE);
        initData();
        mIsFirstLoad = false;
    }

    private void initData(){
        // The cast requires the host activity to be a TestReportActivity; name selects the
        // category.
        customizedPresenter.getTestRecord( name, ((TestReportActivity) getActivity()).recordId);
    }


    private void init(){
        topFaceAdapter = new TopFaceAdapter(getActivity());
        mReportRvManager = new LinearLayoutManager(getActivity());
        // The top category row scrolls sideways, while the item list below it runs vertically.
        mReportRvManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        topRV.setLayoutManager(mReportRvManager);
        topRV.setAdapter(topFaceAdapter);

        LinearLayoutManager topLayoutManager = new LinearLayoutManager(getActivity());
        topLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
         faceAdapter = new FaceAdapter(getActivity());
        faceRV.setLayoutManager(topLayoutManager);
        faceRV.setAdapter(faceAdapter);


        LinearLayoutManager deviceLayoutManager = new LinearLayoutManager(getActivity());
        deviceLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        deviceAdapter = new DeviceAdapter(getActivity());
        deviceRV.setLayoutManager(deviceLayoutManager);
        deviceRV.setAdapter(deviceAdapter);

        LinearLayoutManager essenceLayoutManager = new LinearLayoutManager(getActivity());
        essenceLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // Both bottom lists use the same adapter type, but each has its own instance and its own
        // backing list.
        essenceAdapter = new DeviceAdapter(getActivity());
        essenceRV.setLayoutManager(essenceLayoutManager);
        essenceRV.setAdapter(essenceAdapter);


      topFaceAdapter.setOnSelectImage(new TopFaceAdapter.OnSelectImage() {
          @Override
          public void onImageClick(int pos) {
                // Positions 0 to 4 map to the five category names. Any other position keeps the
                // previous name but still reloads.
                switch (pos){
                    case 0:
                        name = "skinColor";
                        break;
                    case 1:
                        name = "douDou";
                        break;
                    case 2:
                        name = "blackHead";
                        break;
                    case 3:
                        name = "wrinkle";
                        break;
                    case 4:
                        name = "skinType";
                        break;
                }
              // Reloads the record for the chosen category, which in turn resets paging for both
              // bottom lists.
              initData();

          }
      });



        deviceRV.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // More is loaded only when scrolling stops with the last adapter item visible and
                // at least one child shown. Example: with 5 items and position 4 as the last
                // visible one, the idle state requests the next page.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int itemCount = recyclerView.getAdapter().getItemCount();
                //获取最后一个可见view的位置
                int lastItemPosition = layoutManager.findLastVisibleItemPosition();
                //获取可见子view的数量
                int firstItemPosition = recyclerView.getChildCount();


                //判断是否滑动到了最后一个view
                if (newState == RecyclerView.SCROLL_STATE_IDLE &&
                        lastItemPosition == (itemCount - 1) && firstItemPosition > 0) {
                    if (isEnd) {
                        //加载更多
                        getDeviceList();
                    }else {
                        Toast.makeText(getActivity(), "没有更多数据了", Toast.LENGTH_SHORT).show();
                    }
                }
            }

        });

        // Same end-of-list check as above, applied to the second list with its own page counter
        // and flag.
        essenceRV.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int itemCount = recyclerView.getAdapter().getItemCount();
                //获取最后一个可见view的位置
                int lastItemPosition = layoutManager.findLastVisibleItemPosition();
                //获取可见子view的数量
                int firstItemPosition = recyclerView.getChildCount();


                //判断是否滑动到了最后一个view
                if (newState == RecyclerView.SCROLL_STATE_IDLE &&
                        lastItemPosition == (itemCount - 1) && firstItemPosition > 0) {
                    if (isEssenceEnd) {
                        //加载更多
                        getEssenceList();
                    }else {
                        Toast.makeText(getActivity(), "没有更多数据了", Toast.LENGTH_SHORT).show();
                    }
                }
            }

        });
    }

    private void getDeviceList(){
        // Pre-increment: after a reset pageNum is 1, so the first request asks for page 2 and each
        // later one asks for the next page.
        customizedPresenter.getDeviceList( testItemTags, level, ++pageNum, pageSize);
    }
    private void getEssenceList(){

        customizedPresenter.getEssenceList( testItemTags, level, ++pageEssenceNum, pageSize);
    }


    @Override
    public void showProgress() {

    }

    @Override
    public void closeProgress() {

    }

    @Override
    public void setTestRecordList(Customized customized) {
        // Paging state and lists are reset before the new record is added, so pages from the
        // previous category are not mixed in.
        deviceList.clear();
        essenceList.clear();
        isEnd = true;
        isEssenceEnd = true;
        pageEssenceNum = 1;
        pageNum = 1;
        level = "";
        testItemTags = "";
        // A null list in the record is skipped, leaving the matching cleared list empty.
        if (customized.getDevices() != null) {
            deviceList.addAll(customized.getDevices());
        }
        if (customized.getConsumables() != null) {
            essenceList.addAll(customized.getConsumables());
        }
        faceAdapter.setItemModels(customized);
        // num counts across all items, so the advice is numbered continuously. Example: two
        // non-empty skin-type proposals followed by one default item give text numbered 1., 2. and
        // 3.
        String proposal = "";
        int num = 0;
        for(int j = 0; j < customized.getRecordItem().size(); j++){
            TestReportItemModel testReportItemModel =  customized.getRecordItem().get(j);
            // Three item names carry lists of per-detail proposals, and every other item
            // contributes its own single proposal. Null or empty proposals are skipped without
            // using up a number.
            switch (testReportItemModel.getName()){
                case "肤质":
                    List<FaceTestReportModel.TestItemModel> testItemModels =  testReportItemModel.getSkinTypeDetailsList();
                    for(FaceTestReportModel.TestItemModel testItemModel : testItemModels){
                        String item = testItemModel.getProposal();
                        if(item == null || item.equals("")){
                            continue;
                        }
                        num++;
                        // Renaming span tags to myspan hands them to CustomTagHandler, which
                        // receives the text view's colours. Concatenating with "" keeps only the
                        // text of the parsed result.
                        proposal += num+"."+Html.fromHtml(item.replace("span","myspan"), null,
                                    new CustomTagHandler(getActivity(),proposalTV.getTextColors()))+"";
                    }
                    break;
                case "黑眼圈":
                    List<FaceTestReportModel.TestItemModel> darkCircleItems =  testReportItemModel.getDarkCircleDetailsList();
                    for(FaceTestReportModel.TestItemModel testItemModel : darkCircleItems){
                        String item = testItemModel.getProposal();
                        if(item == null || item.equals("")){
                            continue;
                        }
                        num++;
                        proposal += num+"."+Html.fromHtml(item.replace("span","myspan"), null,
                                new CustomTagHandler(getActivity(),proposalTV.getTextColors()))+"";
                    }
                    break;
                case "细纹":
                    List<FaceTestReportModel.TestItemModel> wrinkleItems =  testReportItemModel.getWrinkleItemList();
                    for(FaceTestReportModel.TestItemModel testItemModel : wrinkleItems){
                        String item = testItemModel.getProposal();
                        if(item == null || item.equals("")){
                            continue;
                        }
                        num++;
                        proposal += num+"."+Html.fromHtml(item.replace("span","myspan"), null,
                                new CustomTagHandler(getActivity(),proposalTV.getTextColors()))+"";
                    }
                    break;
                    default:
                        String item = testReportItemModel.getProposal();
                        if(item != null && !item.equals("")){
                            num++;
                            proposal += num+"."+Html.fromHtml(item.replace("span","myspan"), null,
                                        new CustomTagHandler(getActivity(),proposalTV.getTextColors()))+"";
                        }
                        break;
            }
            // Example: an item tagged a with level 1, followed by the wrinkle item with level 2,
            // gives testItemTags "a,wrinkleSeg,wrinkleThin" and level "1,2".
            if(testReportItemModel.getName().equals("细纹")){
                testItemTags += "wrinkleSeg"+","+"wrinkleThin";
            }else{
                testItemTags += testReportItemModel.getTag();
            }
            level += testReportItemModel.getLevel();
            // Commas go only between items, never after the last one.
            if (j != customized.getRecordItem().size()-1) {
                testItemTags += ",";
                level += ",";
            }
        }
        proposalTV.setText(proposal);
        deviceAdapter.setItemModels(deviceList);
        essenceAdapter.setItemModels(essenceList);
        // Hides each list's heading when the record brought no items for that list.
        if(customized.getDevices() == null || customized.getDevices().size() == 0){
            deviceTV.setVisibility(View.GONE);
        }else {
            deviceTV.setVisibility(View.VISIBLE);
        }
        if(customized.getConsumables() == null || customized.getConsumables().size() == 0){
            essenceTV.setVisibility(View.GONE);
        }else {
            essenceTV.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setDeviceList(UpdateDevice deviceModel) {
        // A non-empty page is appended to the running list, while a null or empty one marks the
        // list finished. The page counter was already advanced when the request was sent.
        List<EssenceModel.EssenceInfo> deviceModels =  deviceModel.getList();
        if(deviceModels != null && deviceModels.size() != 0){
            deviceList.addAll(deviceModels);
            deviceAdapter.setItemModels(deviceList);
        }else {
            isEnd = false;
        }
    }

    @Override
    public void setEssenceList(UpdateDevice deviceModel) {
        List<EssenceModel.EssenceInfo> deviceModels =  deviceModel.getList();
        if(deviceModels != null && deviceModels.size() != 0){
            essenceList.addAll(deviceModels);
            essenceAdapter.setItemModels(essenceList);
        }else {
            isEssenceEnd = false;
        }
    }

    @Override
    public void setFaceAiImage(FaceAiImage faceAiImage) {

    }

    @Override
    public CustomizedPresenter getPresenter() {
        if (customizedPresenter == null) customizedPresenter = new CustomizedPresenter(this);
        return customizedPresenter;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mIsFirstLoad = true;
        mIsPrepare = false;
        mIsVisible = false;
    }
}
