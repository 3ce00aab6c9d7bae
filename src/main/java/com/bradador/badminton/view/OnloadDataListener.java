/*
 * Receives the list's data rows when MyOnScrollListner asks for more.
 */
package com.bradador.badminton.view;

import com.bradador.badminton.model.FundListResp;

import java.util.List;

public interface OnloadDataListener {
    void onLoadData(List<FundListResp.DataBean> data);
}
