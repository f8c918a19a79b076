/*
 * Declares an empty entity type with no fields or methods.
 */
package com.welvozo.app.mall.bean;

public class BusinessCategoriesEntity {
}
