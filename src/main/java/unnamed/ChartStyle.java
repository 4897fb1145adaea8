/*
 * Reads chart and list colours from the styles that the current theme points to through two
 * attributes, and stores them in public fields and a map keyed by name. loadStyle must run before
 * any of those fields is read.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.TypedValue;

import com.quamemex.MyHTC.R;

import java.util.HashMap;

public final class ChartStyle
{
	// основные свойства-цвета стиля
	public int backColor;
	public int foreColor;

	public int listItemSelectedColor;
	/**
	 * Holds the last, min and max effect colours and the form background under fixed string keys,
	 * all filled by loadStyle.
	 */
	public HashMap colors = new HashMap();
	public int listBackColor = -1;
	public int listBackResId = -1;
	
	// читаем стиль
	public final void loadStyle(Context context)
	{
		TypedValue mTypedValue = new TypedValue();
		// References are not followed here, so data carries the style resource id that
		// obtainStyledAttributes reads next.
		context.getTheme().resolveAttribute(R.attr.scd_ChartStyle, mTypedValue, false);
		// ищем по коду в цели и получаем TypedArray
		TypedArray a = context.obtainStyledAttributes(mTypedValue.data, new int[] {
				R.attr.scd_ChartBackGround, R.attr.scd_ChartForeGround, R.attr.scd_ChartMainEffect
				, R.attr.scd_ChartMinEffect, R.attr.scd_ChartMaxEffect, R.attr.scd_FormBackGround
		});
		// читаем цвета из массива
		backColor = a.getColor(0, -1); 
		foreColor = a.getColor(1, -1);
		colors.put("ColorEffectLast", a.getColor(2, -1));
		colors.put("ColorEffectMin", a.getColor(3, -1));
		colors.put("ColorEffectMax", a.getColor(4, -1));
		colors.put("ColorFormBack", a.getColor(5, -1));
		a.recycle();
		
		TypedValue mTypedValue1 = new TypedValue();
		context.getTheme().resolveAttribute(R.attr.scd_ListStyle, mTypedValue1, false);
		TypedArray a1 = context.obtainStyledAttributes(mTypedValue1.data, new int[] {
		        R.attr.scd_ListBackGround1,
				R.attr.scd_ListItemSelectedBack
		});
		
		// If the list background cannot be read as a colour, its resource id is kept instead;
		// either way one of listBackColor and listBackResId stays -1.
		try
		{
	        listBackColor = a1.getColor(0, -1); 
		}
		catch (Resources.NotFoundException ex)
		{
			// цвет не читается - берем идентификатор ресурса
			listBackResId = a1.getResourceId(0, -1);
		}
		listItemSelectedColor = a1.getColor(1, -1);
		a1.recycle();

	}
}
