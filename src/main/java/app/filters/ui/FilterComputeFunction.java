/*
 * Adapts an ErrorLogCallback into a BiFunction for Map.compute. It hands the key and the old value
 * to the callback, then returns false, so compute stores false as that key's new value.
 */
package app.filters.ui;

import com.seltalor.r1smobile.activities.filters.TimeFiltersActivity;
import com.seltalor.r1smobile.api.ErrorLogCallback;

import java.util.ArrayList;
import java.util.function.BiFunction;

public final class FilterComputeFunction implements BiFunction {
	public final ErrorLogCallback function;

	public FilterComputeFunction(ErrorLogCallback function) {
		this.function = function;
	}


	@Override
	public final Object apply(Object obj, Object obj1) {
		ArrayList arrayList = TimeFiltersActivity.filteredTours;
		this.function.invoke(obj, obj1);
		return Boolean.FALSE;
	}
}
