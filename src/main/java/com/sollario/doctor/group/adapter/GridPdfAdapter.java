/*
 * Lists attached PDF files by name and size, and splits their stored paths into local paths and
 * web addresses by prefix. getfiles returns every non-empty path, getFilePathList only the paths
 * not starting with "http", and getFileUrlList only those that do. Each call walks the current
 * adapter data and builds a new list.
 */
package com.sollario.doctor.group.adapter;

import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sollario.doctor.R;
import com.sollario.doctor.common.db.entity.PdfInfoBean;

import java.util.ArrayList;
import java.util.List;

public class GridPdfAdapter extends BaseQuickAdapter<PdfInfoBean, BaseViewHolder> {


    public GridPdfAdapter() {
        super(R.layout.gv_file_image);
    }


    @Override
    protected void convert(BaseViewHolder holder, PdfInfoBean entity) {
        holder.setText(R.id.tv_pdf_name, entity.getFileName());
        holder.setText(R.id.tv_pdf_length, entity.getFileSize());

    }

    public List<String> getfiles() {
        List<String> filePathList = new ArrayList<>();
        List<PdfInfoBean> data = getData();
        for (PdfInfoBean pdfInfoBean : data) {
            String fileWebUrl = pdfInfoBean.getFilePath();
            // Empty or null paths are skipped in all three lists, so a result can be shorter than
            // the item count.
            if (!TextUtils.isEmpty(fileWebUrl)) {
                filePathList.add(fileWebUrl);
                LogUtils.d("filePath:" + fileWebUrl);
            }
        }
        return filePathList;
    }


    public List<String> getFilePathList() {
        List<String> filePathList = new ArrayList<>();
        List<PdfInfoBean> data = getData();
        for (PdfInfoBean pdfInfoBean : data) {
            String fileWebUrl = pdfInfoBean.getFilePath();
            if (!TextUtils.isEmpty(fileWebUrl)&&!isURi(fileWebUrl)) {
                filePathList.add(fileWebUrl);
            }
        }
        return filePathList;
    }

    public List<String> getFileUrlList() {
        List<String> urlList = new ArrayList<>();
        List<PdfInfoBean> data = getData();
        for (PdfInfoBean pdfInfoBean : data) {
            String fileWebUrl = pdfInfoBean.getFilePath();
            if (!TextUtils.isEmpty(fileWebUrl)&&isURi(fileWebUrl)) {
                urlList.add(fileWebUrl);
            }
        }
        return urlList;
    }

    /**
     * Any string starting with "http" qualifies, so both http and https addresses match. A null
     * argument would throw, which the callers avoid by checking emptiness first.
     */
    public boolean isURi(String filepath) {
        return filepath.startsWith("http") || filepath.startsWith("https");
    }
}
