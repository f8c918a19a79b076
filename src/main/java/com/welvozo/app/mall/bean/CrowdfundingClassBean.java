package com.welvozo.app.mall.bean;

/** A crowdfunding category. */
public class CrowdfundingClassBean {
}
