/*
 * Collects the server endpoint URLs used by the merchant screens as string constants, each formed
 * by appending a relative path to a base value from HttpMethods. Most use BASE_URL; two
 * registration endpoints are repeated against BASE_URL2, and the image site base is exposed
 * unchanged. The paths carry no leading slash, so a joined URL has a separator only if the base
 * value ends with one.
 */
package com.welvozo.app.merchants.shophttp;

import com.welvozo.app.base.model.http.config.HttpMethods;

public class Common {
    public static final String HTTPURL=HttpMethods.BASE_URL;
    /**
     * Used only by the two _OFFLINE registration constants below, which share their paths with
     * YANZHENGSHANGJIA and SHANGJIARUZHU.
     */
    public static final String HTTPURL_OFFLINE=HttpMethods.BASE_URL2;
    /**
     * Exposed as is; no path in this class is built on it.
     */
    public static final String IMGURl=HttpMethods.BASE_SITE;
    /**
     * Both upload constants resolve to the same URL, but each is its own literal, so changing one
     * path leaves the other unchanged.
     */
    public static final String WENJIANSHANGCHUAN=HTTPURL+"user/file/Upload";
    public static final String WENJIANSHANGCHUANS=HTTPURL+"user/file/Upload";
    public static final String YANZHENGSHANGJIA_OFFLINE=HTTPURL_OFFLINE+"user/register/EnterInfo";
    public static final String SHANGJIARUZHU_OFFLINE=HTTPURL_OFFLINE+"user/register/Enter";
    public static final String YANZHENGSHANGJIA=HTTPURL+"user/register/EnterInfo";
    /**
     * The industry list sits under basic/, while the constants around it use supply/ or user/.
     */
    public static final String HANGYE=HTTPURL+"basic/industry/Lists";
    public static final String SHANGJIARUZHU=HTTPURL+"user/register/Enter";
    public static final String SHANGJIASHUJUBAOBIAO=HTTPURL+"supply/report/GetSupplyReport";
    public static final String DIANPUSHOUYEXINXI=HTTPURL+"supply/supply/GetSupplyIndex";
    /**
     * These four share the supply/category prefix and differ only in the final segment.
     */
    public static final String SHANGJIAFENLEI=HTTPURL+"supply/category/Lists";
    public static final String ADDSHANGJIAFENLEI=HTTPURL+"supply/category/Insert";
    public static final String EDITSHANGJIAFENLEI=HTTPURL+"supply/category/Update";
    public static final String DELETESHANGJIAFENLEI=HTTPURL+"supply/category/Delete";
    /**
     * Freight endpoints; DELETEYUNFEI has the same path as DELETEMOBAN further down.
     */
    public static final String YUNFEILIEOBIAO=HTTPURL+"supply/freight/Lists";
    public static final String ADDYUNFEI=HTTPURL+"supply/freight/AddApp";
    public static final String GETDAQU=HTTPURL+"supply/freight/GetRegion";
    public static final String DELETEYUNFEI=HTTPURL+"supply/freight/Delete";
    public static final String SHANGPINLIEBIAO=HTTPURL+"supply/product/Lists";
    public static final String GETALL_LEIMU=HTTPURL+"basic/category/DownLists";
    public static final String SEARCHLEIMU=HTTPURL+"supply/product/GetCategoryLower";
    public static final String FENLEIGUIGE=HTTPURL+"supply/product/GetSpecByCategory";
    public static final String FABUSHANGPIN=HTTPURL+"supply/product/Insert";
    public static final String GETJIAGETIXI= HTTPURL+"supply/product/GetPriceField";
    /**
     * Resolves to the same URL as SHANGPINMIAOSHU below, and each is a separate literal.
     */
    public static final String GETPEIZHI= HTTPURL+"supply/product/Add";
    public static final String GETSHOPDATA= HTTPURL+"supply/supply/GetSupplyInfo";
    public static final String EDITSHOPDATA= HTTPURL+"supply/supply/SetSupplyInfo";
    public static final String EDITSHANGPIN= HTTPURL+"supply/product/Update";
    public static final String DELETESHANGPIN= HTTPURL+"supply/product/Delete";
    public static final String SHANGXIAJIA= HTTPURL+"supply/product/OnOff";
    public static final String FENLEIZHI= HTTPURL+"supply/product/UpdateScategory";
    public static final String SHANGJIADINGDAN= HTTPURL+"supply/sorder/Lists";
    public static final String DINGDANSHULIANG= HTTPURL+"supply/sorder/GetStatusCount";
    public static final String HUOKUANJILU= HTTPURL+"user/money/Lists";
    /**
     * Unlike the neighbouring order constants, this path sits under buyer/ rather than supply/.
     */
    public static final String DINGDANXIANGQING= HTTPURL+"buyer/order/view";
    public static final String DINGDANFAHUO= HTTPURL+"supply/sorder/Send";
    public static final String GUANBIDINGDAN= HTTPURL+"supply/sorder/CloseOrder";
    public static final String DELETEMOBAN= HTTPURL+"supply/freight/Delete";
    /**
     * Spec endpoints from here through DELETEGUIGEZHI all sit under supply/product.
     */
    public static final String CHARUGUIGE= HTTPURL+"supply/product/InsertSpecAndSpecValue";
    public static final String SHANGJIAGUIGE= HTTPURL+"supply/product/GetSpecBySupply";
    public static final String GENGXINGUIGENAME= HTTPURL+"supply/product/UpdateSpecName";
    public static final String DELETEGUIGE= HTTPURL+"supply/product/DeleteSpecAndSpecValue";
    public static final String ADDGUIGEZHI= HTTPURL+"supply/product/InsertSpecValue";
    public static final String DELETEGUIGEZHI= HTTPURL+"supply/product/DeleteSpecValue";
    public static final String TOPSHOUCANG= HTTPURL+"basic/product/GetFavorite";
    /**
     * The Listss segment is used exactly as written, and any change alters the requested URL.
     */
    public static final String SHOPCHANGPINLIST= HTTPURL+"basic/product/Listss";
    public static final String SHANGPINMIAOSHU=HTTPURL+"supply/product/Add";
    /**
     * The agreement lookup shares the user/user prefix with GETUSERINFO at the end.
     */
    public static final String GETXIEYIURL=HTTPURL+"user/user/GetAgreement";
    /**
     * Refund constants mix the supply/refund and basic/refund prefixes, so each path has to be
     * read on its own when moving them.
     */
    public static final String REFUNDINFO=HTTPURL+"supply/refund/Info";//获取可退款商品的退款金额与邮费
    public static final String REFUNDLISTS=HTTPURL+"basic/refund/Lists";//卖家退款记录列表
    public static final String REFUNDVIEW=HTTPURL+"basic/refund/View";//退款详情
    public static final String HAVE_THREE=HTTPURL+"basic/refund/ViewInfo";//是否写有三个退款信息
    public static final String REFUNDLOGS=HTTPURL+"basic/refund/Logs";//退款记录状态
    public static final String AGREERETURNREFUND=HTTPURL+"supply/refund/AgreeReturnRefund";//卖家同意退货
    public static final String REFUSEREFUND=HTTPURL+"supply/refund/RefuseRefund";//卖家不同意退货
    public static final String REFUSECONFIRM=HTTPURL+"supply/refund/RefuseConfirm";//卖家拒绝买家的确认
    public static final String SELLERSAY=HTTPURL+"supply/refund/SellerSay";//卖家意见
    public static final String AGREEONLYREFUND=HTTPURL+"supply/refund/AgreeOnlyRefund";//卖家同意仅退款
    public static final String CONFIRM=HTTPURL+"supply/refund/Confirm";//卖家确认退货
    public static final String GETREFUSEREASON=HTTPURL+"supply/refund/GetRefuseReason";//获取不同意退货理由
    public static final String GUESTBOOK=HTTPURL+"supply/refund/Guestbook";//留言
    public static final String GETUSERINFO=HTTPURL+"user/user/GetUserInfo";//获取用户详情
}
