/*
 * Shows the income breakdown of a booking report in book_report_item rows, one per category, each
 * with its name, its rate text and a coloured layout background. Rows are recycled through a
 * ViewHolder in the row tag. The binding steps match BookReportSpendingAdapter; only the list
 * element type differs.
 */
package com.bradador.badminton.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradador.badminton.model.BookReportResponse;
import com.bradador.min.R;

import java.util.List;

public class BookReportIncomeAdapter extends BaseAdapter {
    private List<BookReportResponse.DataBean.IncomeBean.ListBean> list;
    private Context mContext;
    private LayoutInflater layoutInflater;

    public BookReportIncomeAdapter(Context mContext, List<BookReportResponse.DataBean.IncomeBean.ListBean> list) {
        this.mContext = mContext;
        this.list = list;
        layoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.book_report_item, null);
            holder.report_type_layout = (LinearLayout) convertView.findViewById(R.id.report_type_layout);
            holder.report_title_text = (TextView) convertView.findViewById(R.id.report_title_text);
            holder.report_title_number = (TextView) convertView.findViewById(R.id.report_title_number);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        BookReportResponse.DataBean.IncomeBean.ListBean bean = list.get(position);

        holder.report_title_text.setText(bean.getName());
        // The rate text is shown exactly as the bean holds it; no percentage or rounding is
        // applied here.
        holder.report_title_number.setText(bean.getRate());
        // Color.parseColor accepts strings such as "#FF8800" or a colour name it knows, and throws
        // on anything else. The bean's color must therefore always be in one of those forms for
        // getView to finish.
        holder.report_type_layout.setBackgroundColor(Color.parseColor(bean.getColor()));

        return convertView;
    }

    class ViewHolder {
        TextView report_title_text;
        TextView report_title_number;
        LinearLayout report_type_layout;
    }
}
