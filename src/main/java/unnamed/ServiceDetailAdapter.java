/*
 * Adapts a list of service detail rows that switches between a view layout and an edit layout. An
 * edit to the goods, work or total field updates the row object and rebalances its sums. The
 * owning fragment then recomputes and redraws the totals, and binding fills the same fields back
 * from the object.
 */
package unnamed;

import android.content.Context;
import android.text.Editable;
import android.view.View;
import android.widget.TextView;

import com.quamemex.AUT.ServiceAddDetailListFragment;
import com.quamemex.MyHTC.R;

public final class ServiceDetailAdapter extends SelectableArrayAdapter
{
	final ServiceAddDetailListFragment fragment;
	
	// конструктор
	public ServiceDetailAdapter(ServiceAddDetailListFragment serviceAddDetailFragment, Context context)
	{
		// The first layout is for display and the second for editing; onBindView reads the layout
		// id from the view tag to tell them apart.
		super(context, R.layout.aut_service_card_detail_list_item, R.layout.aut_service_card_detail_list_item_edit);
		fragment = serviceAddDetailFragment;
	}

	// EditText был изменен, требует соответствующей корректировки связанных полей.
	@Override
	public final void onFieldChanged(Object obj, int currentItemViewId, Editable editable) 
	{
        ExpenseServiceDetail originObj = (ExpenseServiceDetail)obj;
    	Float fVal;
    	// The fragment totals are recomputed and redrawn after the switch for any field id,
    	// including ids it does not handle and edits whose text failed to parse.
    	try
		{
			// Goods and work edits call balanceSums(true), while a total edit calls
			// balanceSums(false), so the direction of rebalancing depends on which field changed.
			switch (currentItemViewId)
			{    		
				case R.id.etnGoodsSum:
					try
					{
						// Text that is not a number, such as an empty field, leaves the stored sum
						// unchanged.
						fVal = Float.valueOf(editable.toString());
    					originObj.goodsSum = fVal;
    					// а теперь делаем перерасчет общей суммы/итогов:
    					originObj.balanceSums(true);
					}
					catch (NumberFormatException ex)
					{
						// некорректное значение игнорируем
					}
					break;
				case R.id.etnWorkSum:
					try
					{
    					fVal = Float.valueOf(editable.toString());
    					originObj.workSum = fVal;
    					// а теперь делаем перерасчет общей суммы/итогов:
    					originObj.balanceSums(true);
					}
					catch (NumberFormatException ex)
					{
						// некорректное значение игнорируем
					}
					break;
				case R.id.etnTotalSum:
					try
					{
						fVal = Float.valueOf(editable.toString());
    					originObj.totalSum = fVal;
    					// а теперь делаем перерасчет общей суммы/итогов:
    					originObj.balanceSums(false);
					}
					catch (NumberFormatException ex)
					{
						// некорректное значение игнорируем
					}
					break;
			}	
			// делаем пересчет
			fragment.recalculateTotals();
			// обновляем UI
			fragment.updateTotalsView();
		}	
		catch (ClassCastException ex)
		{
			// неверное событие изменения данных игнорируем
		}						
	}

	// Данные из obj заносим в View
	@Override
	public final void onBindView(final Object obj, final View view) 
	{
		final ExpenseServiceDetail originObj0 = (ExpenseServiceDetail)obj;
		(new Object[1])[0] = originObj0.id;

		// Views from the edit layout get isViewMode false, which goes to formatFloat together with
		// two decimals.
		boolean isViewMode = (((Integer)view.getTag()).intValue() != R.layout.aut_service_card_detail_list_item_edit);

		if (originObj0 != null)
		{
			TextView tv;
			
			// Each lookup is null-checked, so a layout that lacks one of these ids just skips that
			// field.
			tv = (TextView) view.findViewById(R.id.etnGoodsSum);
			if (tv != null) tv.setText(ValueConverter.formatFloat(originObj0.goodsSum, 2, isViewMode));
			tv = (TextView) view.findViewById(R.id.etnWorkSum);
			if (tv != null) tv.setText(ValueConverter.formatFloat(originObj0.workSum, 2, isViewMode)); 
			tv = (TextView) view.findViewById(R.id.etsServiceKind);
			// The service kind name is resolved from its id through the fragment's database and
			// its serviceKinds collection.
			if (tv != null) tv.setText(ExpenseServiceDetail.loadServiceKindName(fragment.dbManager.database, fragment.serviceKinds, originObj0.serviceKindId));
			tv = (TextView) view.findViewById(R.id.etnTotalSum);
			if (tv != null) tv.setText(ValueConverter.formatFloat(originObj0.totalSum, 2, isViewMode));

		}
	}

}
