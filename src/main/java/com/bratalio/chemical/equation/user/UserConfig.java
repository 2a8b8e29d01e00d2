package com.bratalio.chemical.equation.user;

import com.bratalio.chemical.equation.App;
import com.bratalio.chemical.equation.R;

/**
 * Contact details shown to the user, read from the resources.
 */
public class UserConfig {
    public static String customerServiceQq;

    public static void init() {
        customerServiceQq = App.getInstance().getString(R.string.customer_service_qq);
    }
}
