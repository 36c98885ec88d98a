/*
 * Backs a ListView of installed packages. The constructor can sort the given ApkItem list in place
 * by size, name, install date or package name. getView binds each item into a row built from
 * apklist_itemnew and highlights rows whose id appears in MainActivity.selectedids. The static
 * sort-direction flags are read during sorting, and the selected ids on every bind, so changes to
 * them show only after a new adapter is built or the list redraws. Tapping a row's info icon hands
 * the item to InfoActivity through its static Item field and starts that activity.
 */
package control.smart.bluetoothappsendmodernreducedsize;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import static android.content.ContentValues.TAG;

class ApkAdapter extends BaseAdapter {

    private final Activity context;
    private final List<ApkItem> apkItems;

    /**
     * A sorttype of 0 keeps the caller's order. Values 1, 2 and 3 sort by AppSize, ApplicationName
     * and AppInstallDate, and any other value sorts by package name. The list is sorted in place,
     * so the caller's list is reordered too, and the adapter keeps that same list.
     */
    public ApkAdapter(Activity context, List<ApkItem> list, final int sorttype) {
        this.context = context;

        if (sorttype != 0)

            Collections.sort(list, new Comparator<ApkItem>() {
                public int compare(ApkItem one, ApkItem other) {
                    // SortDirectionSize true puts the largest first, SortDirectionName true puts A
                    // before Z, and SortDirectionDate true puts the newest first. Each flag set to
                    // false reverses its order.
                    if (sorttype == 1) {
                        if (MainActivity.SortDirectionSize)
                            return other.AppSize.compareTo(one.AppSize);
                        else
                            return one.AppSize.compareTo(other.AppSize);
                    } else if (sorttype == 2) {
                        if (MainActivity.SortDirectionName)
                            return one.ApplicationName.compareTo(other.ApplicationName);
                        else
                            return other.ApplicationName.compareTo(one.ApplicationName);
                    } else if (sorttype == 3) {
                        if (MainActivity.SortDirectionDate)
                            return other.AppInstallDate.compareTo(one.AppInstallDate);
                        else
                            return one.AppInstallDate.compareTo(other.AppInstallDate);
                    }
                    return one.pi.packageName.compareTo(other.pi.packageName);
                }
            });
        this.apkItems = list;

    }

    @Override
    public int getCount() {
        return this.apkItems.size();
    }

    @Override
    public Object getItem(int position) {
        return this.apkItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The Integer id is unboxed and widened to long, and getView boxes it as a Long before
        // searching the selection list.
        return this.apkItems.get(position).id;
    }

    @Override
    public int getViewTypeCount() {
        // Each position is its own view type (see getItemViewType), so a recycled row is only
        // handed back for the same position. The count is kept at 1 or more because ListView
        // rejects a view type count below 1, even when the adapter is empty.
        int max_items = getCount();
        return max_items > 1 ? max_items : 1;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        View rowView = view;
        LayoutInflater inflater = context.getLayoutInflater();
        ViewHolder viewHolder = null;
        if (rowView == null) {

            rowView = inflater.inflate(R.layout.apklist_itemnew, null);
            viewHolder = new ViewHolder();
            viewHolder.apkName = rowView.findViewById(R.id.appname);
            viewHolder.appLogo = rowView.findViewById(R.id.applogo);
            viewHolder.appDate = rowView.findViewById(R.id.appdate);
            viewHolder.appSize = rowView.findViewById(R.id.appsize);
            viewHolder.appInfo = rowView.findViewById(R.id.appinfo);
            rowView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) rowView.getTag();
        }
        // Both branches below set the background, so a reused row never keeps the highlight of an
        // earlier bind.
        Long id = this.getItemId(position);

        if (MainActivity.selectedids.indexOf(id) >= 0) {
            Log.d(TAG, "getView: exists on selecteds  "+ Long.toString(id) + ";selected count="+MainActivity.selectedids.size());
            rowView.setBackgroundColor(Color.parseColor(StaticSettings.SelectedItemColor));
        } else {
            Log.d(TAG, "getView: not exists on selecteds  "+ Long.toString(id) + ";selected count="+MainActivity.selectedids.size());
            rowView.setBackgroundColor(Color.TRANSPARENT);
        }

        final ApkItem item = (ApkItem) getItem(position);

        if (item.IsSystemApp)
            viewHolder.apkName.setTypeface(null, Typeface.ITALIC);
        else
            viewHolder.apkName.setTypeface(null, Typeface.NORMAL);


        viewHolder.apkName.setText(item.ApplicationName);
        viewHolder.appDate.setText(item.AppDateString);
        viewHolder.appSize.setText(item.AppSizeString);
        viewHolder.appLogo.setImageDrawable(item.ApplicationIcon);
        // A new listener is set on every bind so that it captures this row's item, which
        // InfoActivity reads from its static field once started.
        viewHolder.appInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InfoActivity.Item = item;
                Intent intent = new Intent(context.getApplicationContext(), InfoActivity.class);
                context.startActivity(intent);
            }
        });

        return rowView;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    private class ViewHolder {

        TextView apkName;
        ImageView appLogo;
        ImageView appInfo;
        TextView appDate;
        TextView appSize;

    }
}
