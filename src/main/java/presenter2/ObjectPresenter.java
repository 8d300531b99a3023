package presenter2;

import com.ixtania.gamesdk.base.BasePresenter;

/**
 * Abstract; fixes the BasePresenter type argument to Object for subclasses to share.
 */
public abstract class ObjectPresenter  extends BasePresenter<Object> {
}
