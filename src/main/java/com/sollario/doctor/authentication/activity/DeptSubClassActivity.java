/*
 * Lets the user pick a department at two levels and returns the choice to the calling activity.
 * initView sets up a parent list and a child list. Each list has an adapter that reports
 * selections back through the two listener callbacks. initData observes department data from
 * AuthenticationModel, tags each child with its parent, prepends an "all departments" entry and
 * hands the list to the parent adapter. Choosing a parent fills the child adapter. Choosing a
 * child records its name and id and enables the submit view. A click on submit returns the name
 * and id as extras with RESULT_OK and finishes the activity.
 */
package com.sollario.doctor.authentication.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sollario.doctor.R;
import com.sollario.doctor.authentication.adapter.PopDeptParentAdapter;
import com.sollario.doctor.authentication.adapter.PopDeptSubAdapter;
import com.sollario.doctor.authentication.viewModel.AuthenticationModel;
import com.sollario.doctor.base.BaseInitActivity;
import com.sollario.doctor.base.PageStatus;
import com.sollario.doctor.common.db.entity.SubDeptBean;
import com.sollario.doctor.common.interfaceOrImplement.OnResourceParseCallback;
import com.sollario.doctor.common.net.Resource;
import com.sollario.doctor.common.net.Result;
import com.sollario.doctor.common.widget.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * description:科室选择
 */
public class DeptSubClassActivity  extends BaseInitActivity implements PopDeptParentAdapter.SeletedLisenner, PopDeptSubAdapter.SeletedLisenner {

    @BindView(R.id.rv_parent)
    RecyclerView  recyclerViewParent;
    @BindView(R.id.rv_sub_child)
    RecyclerView  recyclerViewSub;
    @BindView(R.id.container)
    LinearLayout container;
    @BindView(R.id.sub_comit)
    TextView subCommit;
    @BindView(R.id.root)
    RelativeLayout  relativeLayout;
    //私有变量
    private PopDeptParentAdapter adapter;
    private PopDeptSubAdapter subApapter;
    /**
     * Initial selected positions handed to the two adapters. 0 marks the first row, which after
     * loading is the synthetic all-departments entry.
     */
    private int seletParetPos =0;
    private int seletChildId =0;
    /**
     * Name and id of the last child picked. Both stay null until subSeleted runs, and onClick
     * returns nothing while the name is empty.
     */
    private String  selecDeptName;
    private String  selecDeptId;
    private List<SubDeptBean> deptList;

    private AuthenticationModel viewModel;

    @Override
    protected void initSystemFit() {
        setFitSystemForTheme( true ,R.color.c_19a3ae);
        setStatusBarTextColor(true);
    }
    @Override
    protected void initData() {
        super.initData();
        // The observer is registered before the request is made, so the loading, success and error
        // states produced by getSubDept all arrive here.
        viewModel =new ViewModelProvider( this).get( AuthenticationModel.class );
        viewModel.getSubDeptObs().observe( this, new Observer<Resource<Result<List<SubDeptBean>>>>() {
            @Override
            public void onChanged(Resource<Result<List<SubDeptBean>>> resultResource) {
                parseResource( resultResource, new OnResourceParseCallback<Result<List<SubDeptBean>>>() {
                    @Override
                    public void onSuccess(Result<List<SubDeptBean>> data) {
                        // Clears the loading indicator before the list is rebuilt.
                        showPageState( PageStatus.SUCESS,null,0,true );
                        deptList=data.getResult();
                        List<SubDeptBean.SubDeptListBean>  subclassList =new ArrayList<>();
                        List<SubDeptBean.SubDeptListBean>  listAllDept =new ArrayList<>();
                        // Each parent's children are added to listAllDept and stamped with that
                        // parent's id and class name. listAllDept holds the same objects that are
                        // stamped, so its entries also carry their real parent.
                        for (int i=0; i< deptList.size(); i++){
                            List<SubDeptBean.SubDeptListBean>  sublist =deptList.get( i ).getSubDeptList();
                            listAllDept.addAll( sublist );
                            for (int j=0 ;j<sublist.size(); j++){
                                sublist.get( j ).setParentId( deptList.get( i ).getId() );
                                sublist.get( j ).setParentName( deptList.get( i ).getClassName() );
                            }
                            subclassList.addAll( sublist );
                        }
                        // Synthetic first entry with id 0 whose children are every child of every
                        // parent. Example: parents with 3 and 2 children give a list of three
                        // entries, the first of which holds all 5 children.
                        SubDeptBean  deptBean =new SubDeptBean();
                        deptBean.setId( 0 );
                        deptBean.setClassName( "全部科室" );
                        deptBean.setSubDeptList( listAllDept );
                        deptList.add( 0 ,deptBean ) ;

                        // adapter is created in initView, so it must already exist when a success
                        // result is delivered here.
                        adapter.setList( deptList );
                    }
                    @Override
                    public void onError(int error, String message) {
                        super.onError(error, message);
                        // On failure, the page switches to the error state, and the adapter keeps
                        // whatever list it had.
                        showPageState( PageStatus.ERROR,null,0,true );
                    }
                    @Override
                    public void onLoading(Result<List<SubDeptBean>> data) {
                        super.onLoading(data);
                        showPageState( PageStatus.LODING,"加载中",0,true );
                    }

                } );
            }
        } );
        // Starts the request; its result comes back through the observer registered above.
        viewModel.getSubDept();
    }
    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView( savedInstanceState );
        setTitle( "选择科室" );
        bindPageState( relativeLayout );
        // Submit starts selected and disabled. It becomes enabled only once a child is picked in
        // subSeleted.
        subCommit.setSelected( true );
        subCommit.setEnabled( false );
        recyclerViewParent.setLayoutManager( new LinearLayoutManager( this ) );
        adapter =new PopDeptParentAdapter();
        // Both lists get a divider of 0.5 in the c_bbbbbb colour, inserted at decoration index 0.
        recyclerViewParent.addItemDecoration( new DividerItemDecoration( this, 0.5f, getResources().getColor( R.color.c_bbbbbb ) ), 0 );
        adapter.setSeletedLisenner( this );
        adapter.setmSeletedPos( seletParetPos );
        recyclerViewParent.setAdapter( adapter );
        recyclerViewSub.setLayoutManager( new LinearLayoutManager( this ) );
        subApapter =new PopDeptSubAdapter();
        recyclerViewSub.addItemDecoration( new DividerItemDecoration( this, 0.5f, getResources().getColor( R.color.c_bbbbbb ) ), 0 );
        subApapter.setSeletedLisenner( this );
        subApapter.setmSeletedPos( seletChildId );
        recyclerViewSub.setAdapter( subApapter );
    }
    /**
     * Puts the chosen name and id into extras dept_name and dept_id, sets RESULT_OK and closes the
     * screen.
     */
    protected void setDepttent(String deptmentName, String deptId) {
        Intent mIntent = new Intent();
        mIntent.putExtra("dept_name", deptmentName);
        mIntent.putExtra("dept_id", deptId);
        // 设置结果，并进行传送
        this.setResult(Activity.RESULT_OK, mIntent);
        this.finish();
    }
    @OnClick(R.id.sub_comit)
    public void onClick() {
        // The guard means no result is sent before a child has been chosen.
        if (!TextUtils.isEmpty( selecDeptName )){
           setDepttent( selecDeptName,selecDeptId );
        }

    }
    @Override
    public void parentSeleted(SubDeptBean deptBeanLevel1, int pos, List<SubDeptBean.SubDeptListBean> subDeptList) {
        // Swaps in the chosen parent's children and gives the child adapter that parent's position
        // and id. A child chosen earlier stays stored here until another child is picked.
        subApapter.setList( subDeptList );
        subApapter.setParentPos( pos );
        subApapter.setParentId( deptBeanLevel1.getId());
    }
    @Override
    public void subSeleted(SubDeptBean.SubDeptListBean deptsubLevel2, int parentPos, int pos) {
        // setSelected(false) reverses the selected look set in initView, and enabling the view
        // lets its clicks reach onClick.
        subCommit.setSelected( false );
        subCommit.setEnabled( true );
        selecDeptName = deptsubLevel2.getName();
        // The id is returned as text, so a child with id 12 is returned as "12".
        selecDeptId=String.valueOf( deptsubLevel2.getId() );
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pop_dept_classfiy;
    }

}
