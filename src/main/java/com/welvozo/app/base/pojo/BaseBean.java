package com.welvozo.app.base.pojo;

import java.io.Serializable;

/**
 * Base of the request/answer beans whose public fields are sent as parameters.
 */
public class BaseBean implements Serializable {
}
