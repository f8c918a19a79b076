package com.welvozo.app.offlineshop.buinessdetail.evaluate;

/**
 * An evaluation kept by EvaluatePresenter; it only names the type of its list.
 */
public class EvaluationBean {
}
