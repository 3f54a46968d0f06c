/*
 * Abstract presenter that combines the order-confirmation model operations with a package-private
 * onDestroy.
 */
package com.quadevex.gallarel_mobile.module.presenter;

import com.quadevex.gallarel_mobile.module.model.IOrderSure_ActivityModel;

public abstract class IOrderSureActivityPresenter implements IOrderSure_ActivityModel {

	abstract void onDestroy();

}
