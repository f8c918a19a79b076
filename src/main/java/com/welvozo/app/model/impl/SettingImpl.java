/*
 * Builds account-settings requests for the SettingService Retrofit interface and keeps the locally
 * stored login account in step with what the server accepts. Each public method turns its
 * arguments into a request map through getRequest and returns the service Observable. Several
 * methods attach doOnNext hooks, so their local updates run only when a caller subscribes and a
 * successful Result arrives. Those hooks change the application's in-memory Account and then call
 * saveLoginAccountToDb, which writes to the AccountDao table on the io scheduler. logout works
 * only locally: it clears the current-account flags through reSetAccount and logs out of
 * ImManager.
 */
package com.welvozo.app.model.impl;

import android.text.TextUtils;

import com.welvozo.app.AppApplication;
import com.welvozo.app.ImManager;
import com.welvozo.app.base.model.http.bean.Request;
import com.welvozo.app.base.model.http.bean.Result;
import com.welvozo.app.base.model.impl.BaseImpl;
import com.welvozo.app.im.model.db.DBHelper;
import com.welvozo.app.im.model.db.dao.AccountDao;
import com.welvozo.app.lg4e.entity.Account;
import com.welvozo.app.lg4e.pojo.AppVersion;
import com.welvozo.app.model.ModelContact;
import com.welvozo.app.model.net.service.SettingService;
import com.welvozo.app.pojo.Address;
import com.welvozo.app.pojo.ApproveInfo;
import com.welvozo.app.pojo.ApproveState;
import com.welvozo.app.pojo.Area;
import com.welvozo.app.pojo.Bank;
import com.welvozo.app.pojo.BankCard;
import com.welvozo.app.pojo.BindStatus;
import com.welvozo.app.pojo.Guid;
import com.welvozo.app.utils.LogUtil;
import com.welvozo.app.utils.digest.EAICoderUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

public class SettingImpl extends BaseImpl implements ModelContact.SettingAble {
    /**
     * Created from the inherited mRetrofit during instance initialisation, so mRetrofit must
     * already be set when field initialisers run.
     */
    SettingService mSettingService = mRetrofit.create(SettingService.class);
    private AccountDao mAccountDao;

    public SettingImpl() {
        // The DAO is fetched once here and reused by saveLoginAccountToDb. reSetAccount fetches
        // its own copy instead.
        mAccountDao = DBHelper.getInstance().getAccountDao();
    }

    @Override
    public Observable<Result<AppVersion>> getVersion() {
        Request request = getRequest(null, null);
        return mSettingService.getVersion(request.map);
    }

    /**
     * Only a successful response updates the robot name on the application's current Account and
     * persists it. If no account is loaded, the server change is not mirrored locally.
     */
    @Override
    public Observable<Result> setRobotName(String robotStr) {
        Request request = getRequest(new String[]{"robot_name"}, new String[]{robotStr});
        return mSettingService.setRobotName(request.map).doOnNext(response -> {
            if (response != null && response.isSuccess()) {
                Account account = AppApplication.getInstance().getAccount();
                if (account != null) {
                    account.setRobot(robotStr);
                    saveLoginAccountToDb(account);
                }
            }
        });
    }

    @Override
    public Observable<Result<List<Address>>> getAdrList() {
        Request request = getRequest(null, null);
        return mSettingService.getAdrList(request.map);
    }

    @Override
    public Observable<Result> delAddr(String ids) {
        Request request = getRequest(new String[]{"id"}, new String[]{ids});
        return mSettingService.delAddr(request.map);
    }

    @Override
    public Observable<Result> setDeafultAddr(String ids) {
        Request request = getRequest(new String[]{"id"}, new String[]{ids});
        return mSettingService.setDeafultAddr(request.map);
    }

    /**
     * Sends the same fields as addAddr plus the id. Province, city, county and town are each
     * dereferenced twice, for name and code, so all four must be non-null or this throws before
     * any request is made.
     */
    @Override
    public Observable<Result> updateAddr(Address address) {
        Request request = getRequest(new String[]{"id", "province", "city", "county", "town", "province_code", "city_code", "county_code", "town_code", "address", "contact", "tel", "zipcode", "is_default"}
                , new String[]{address.getId(), address.getProvince().getName(), address.getCity().getName(), address.getCounty().getName(), address.getTown().getName(), address.getProvince().getId(),
                        address.getCity().getId(), address.getCounty().getId(), address.getTown().getId(), address.getDetail(), address.getName(), address.getMobile(), address.getZipcode(), String.valueOf(address.getIs_default())});
        return mSettingService.updateAddr(request.map);
    }

    @Override
    public Observable<Result> addAddr(Address address) {
        // Area names and area ids go out as separate keys. For example, a province object supplies
        // both "province" (its name) and "province_code" (its id). is_default is sent as its
        // String.valueOf text.
        Request request = getRequest(new String[]{"province", "city", "county", "town", "province_code", "city_code", "county_code", "town_code", "address", "contact", "tel", "zipcode", "is_default"}
                , new String[]{address.getProvince().getName(), address.getCity().getName(), address.getCounty().getName(), address.getTown().getName(), address.getProvince().getId(),
                        address.getCity().getId(), address.getCounty().getId(), address.getTown().getId(), address.getDetail(), address.getName(), address.getMobile(), address.getZipcode(), String.valueOf(address.getIs_default())});
        return mSettingService.addAddr(request.map);
    }

    @Override
    public Observable<Result<List<Area>>> getAreaChild(String parentId, String level) {
        // The parent area's id is sent under the key "code", together with the requested level.
        Request request = getRequest(new String[]{"code", "level"}, new String[]{parentId, level});
        return mSettingService.getAreaChild(request.map);
    }

    @Override
    public Observable<Result<Guid>> updatePwd(String old_pwd, String new_pwd, String re_pwd, String type, String code) {
        // All three password arguments are replaced by getRSAPublicCode output before being put in
        // the map, so the request carries the transformed values, never the raw arguments.
        old_pwd = EAICoderUtil.getRSAPublicCode(old_pwd);
        new_pwd = EAICoderUtil.getRSAPublicCode(new_pwd);
        re_pwd = EAICoderUtil.getRSAPublicCode(re_pwd);
        Request request = getRequest(new String[]{"oldPwd", "newPwd", "rePwd", "type", "verify_sms"}, new String[]{old_pwd, new_pwd, re_pwd, type, code});
        return mSettingService.updatePwd(request.map).doOnNext(response -> {
            // A new guid is stored only when the response succeeds and carries a non-empty guid.
            // It then replaces the access token of the in-memory account, and that account is
            // persisted.
            if (response != null && response.isSuccess() && response.getData() != null && !TextUtils.isEmpty(response.getData().getGuid())) {
                Account account = AppApplication.getInstance().getAccount();
                if (account != null) {
                    account.setAccessToken(response.getData().getGuid());
                    saveLoginAccountToDb(account);
                }
            }
        });
    }

    @Override
    public Observable<Result> updateUserInfo(Account account) {
        // The key array and value array are parallel, 13 entries each, so adding a field means
        // inserting it at the same index in both.
        Request request = getRequest(new String[]{"avatar", "nickname", "sex", "birthday", "province", "city", "county", "town", "province_code"
                , "city_code", "county_code", "town_code", "address"}
                , new String[]{account.getIco(), account.getNickName(), account.getGender(), account.getBirthday(), account.getProvince(), account.getCity(), account.getCounty(),
                        account.getTown(), account.getProvince_code(), account.getCity_code(), account.getCounty_code(), account.getTown_code(), account.getAddress()});
        return mSettingService.updateUserInfo(request.map).doOnNext(response -> {
            if (response != null && response.isSuccess() && response.getData() != null) {
                Account acc = AppApplication.getInstance().getAccount();
                if (acc != null) {
                    // Only avatar, nickname, gender and birthday are copied back, and only when
                    // non-empty. The address fields are sent to the server but never merged into
                    // the local account. The merge also requires non-null response data, not just
                    // success.
                    if (!TextUtils.isEmpty(account.getIco())) {
                        acc.setIco(account.getIco());
                    }
                    if (!TextUtils.isEmpty(account.getNickName())) {
                        acc.setNickName(account.getNickName());
                    }
                    if (!TextUtils.isEmpty(account.getGender())) {
                        acc.setGender(account.getGender());
                    }
                    if (!TextUtils.isEmpty(account.getBirthday())) {
                        acc.setBirthday(account.getBirthday());
                    }
                    saveLoginAccountToDb(acc);
                }
            }
        });
    }

    @Override
    public Observable<Result> userApprove(ApproveInfo approveInfo) {
        // Hands the whole ApproveInfo object to getRequest rather than explicit key arrays.
        Request request = getRequest(approveInfo);
        return mSettingService.userApprove(request.map);
    }

    @Override
    public Observable<Result<ApproveState>> getApproveState(String typeStr) {
        Request request = getRequest(new String[]{"type"}, new String[]{typeStr});
        return mSettingService.getApproveState(request.map);
    }

    @Override
    public Observable<Result<List<Bank>>> getBankList() {
        Request request = getRequest(null, null);
        return mSettingService.getBankList(request.map);
    }

    @Override
    public Observable<Result<BankCard>> getBankCardList() {
        Request request = getRequest(null, null);
        return mSettingService.getBankCardList(request.map);
    }

    @Override
    public Observable<Result> setDefaultBankCard(String cardId) {
        Request request = getRequest(new String[]{"id"}, new String[]{cardId});
        return mSettingService.setDefaultBankCard(request.map);
    }

    @Override
    public Observable<Result> addBankCard(BankCard.Card card) {
        Request request = getRequest(card);
        return mSettingService.addBankCard(request.map);
    }

    @Override
    public Observable<Result> delBankCard(String cardId) {
        Request request = getRequest(new String[]{"id"}, new String[]{cardId});
        return mSettingService.delBankCard(request.map);
    }

    /**
     * Emits exactly one Result and then completes. Status is 1 when both the local reset and the
     * IM logout finish, or 0 if either throws an Exception. No network request is made.
     */
    @Override
    public Observable<Result> logout() {
        return Observable.create(new ObservableOnSubscribe<Result>() {
            @Override
            public void subscribe(ObservableEmitter<Result> e) throws Exception {
                Result result = new Result();
                try {
                    // Runs first, so local flags are cleared even if the IM logout that follows
                    // throws.
                    reSetAccount();
                    ImManager.getInstance().imLogout();
                    result.setStatus(1);
                } catch (Exception ex) {
                    result.setStatus(0);
                }
                e.onNext(result);
                e.onComplete();
            }

        });
    }

    @Override
    public Observable<Result> bindMobile(Map map) {
        Request request = getRequest(map);
        return mSettingService.bindMobile(request.map).doOnNext(response -> {
            // The mobile number must be present under the "mobile" key. Its toString value becomes
            // the account's account field locally, only after the server reports success.
            if (response != null && response.isSuccess() && map.containsKey("mobile")) {
                Account account = AppApplication.getInstance().getAccount();
                if (account != null) {
                    account.setAccount(map.get("mobile").toString());
                    saveLoginAccountToDb(account);
                }
            }
        });
    }

    @Override
    public Observable<Result> bindEmail(Map map) {
        Request request = getRequest(map);
        return mSettingService.bindEmail(request.map);
    }

    @Override
    public Observable<Result<List<BindStatus>>> getBindStatus(Map map) {
        Request request = getRequest(map);
        return mSettingService.getBindStatus(request.map);
    }

    @Override
    public Observable<Result> unBindThirdLogin(Map map) {
        Request request = getRequest(map);
        return mSettingService.unBindThirdLogin(request.map);
    }

    @Override
    public Observable<Result<Boolean>> checkPwd(Map map) {
        Request request = getRequest(map);
        return mSettingService.checkPwd(request.map);
    }

    @Override
    public Observable<Result> doSign(Map map) {
        Request request = getRequest(map);
        return mSettingService.doSign(request.map);
    }

    @Override
    public Observable<Result> getUnBindVerify(Map map) {
        Request request = getRequest(map);
        return mSettingService.getUnBindVerify(request.map);
    }

    @Override
    public Observable<Result<String>> checkUnBindVerify(Map map) {
        Request request = getRequest(map);
        return mSettingService.checkUnBindVerify(request.map);
    }

    /**
     * Marks every row flagged current ("1") as not current in one transaction, then asks the
     * application to clear its login account. With no current rows, only the application-level
     * clear happens.
     */
    private void reSetAccount() {
        AccountDao accountDao = DBHelper.getInstance().getAccountDao();
        List<Account> accounts = accountDao.queryBuilder()
                .where(AccountDao.Properties.Current.eq("1"))
                .build()
                .forCurrentThread()
                .list();
        if (accounts != null && accounts.size() > 0) {
            for (int i = 0; i < accounts.size(); i++) {
                accounts.get(i).setCurrent(0);
            }
            accountDao.updateInTx(accounts);
        }
        AppApplication.getInstance().clearLoginAccount();
    }

    /**
     * Returns false for a null account or when any of access token, inner account, account,
     * nickname or create time is null. Empty strings still pass.
     */
    private boolean validate(Account account) {
        if (account != null) {
            if (account.getAccessToken() == null) {
                return false;
            }
            if (account.getInnerAccount() == null) {
                return false;
            }
            if (account.getAccount() == null) {
                return false;
            }
            if (account.getNickName() == null) {
                return false;
            }
            if (account.getCreateTime() == null) {
                return false;
            }
        } else {
            return false;
        }
        return true;
    }

    /**
     * Persists the given account as the single current row. The work runs asynchronously on
     * Schedulers.io, so callers return before the database write happens. Errors are only logged
     * under the "acctstore" tag.
     */
    private void saveLoginAccountToDb(final Account account) {
        if (account == null) {
            return;
        }
        Observable.fromArray(account)
                .subscribeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<Account>() {
                    @Override
                    public void accept(Account account) throws Exception {
                        // Finds existing rows matching either the inner account or the account
                        // value, so one row can be matched through either identifier.
                        final List<Account> list = mAccountDao.queryBuilder()
                                .whereOr(AccountDao.Properties.InnerAccount.eq(account.getInnerAccount())
                                        , AccountDao.Properties.Account.eq(account.getAccount()))
                                .build()
                                .forCurrentThread()
                                .list();
                        List<Account> currentAccountList = mAccountDao.queryBuilder()
                                .where(AccountDao.Properties.Current.eq("1"))
                                .build()
                                .forCurrentThread()
                                .list();
                        // Every current flag is cleared before validation runs. An account that
                        // then fails validate leaves no row marked current.
                        if (currentAccountList != null && currentAccountList.size() > 0) {
                            for (int i = 0; i < currentAccountList.size(); i++) {
                                currentAccountList.get(i).setCurrent(0);
                            }
                            mAccountDao.updateInTx(currentAccountList);
                        }
                        // Stored in seconds, not milliseconds. For example, 1234567890123 ms
                        // becomes 1234567890.
                        account.setCreateTime(System.currentTimeMillis() / 1000);
                        if (!validate(account)) {
                            return;
                        }
                        account.setCurrent(1);
                        // The in-memory account is replaced only after validation passes.
                        AppApplication.getInstance().setAccount(account);
                        LogUtil.d("acctstore", "save Account=" + account.toString());
                        if (list != null && list.size() != 0) {
                            LogUtil.d("acctstore", "update account");
                            // One match keeps that row's primary key and updates it in place. Two
                            // or more matches, for example one by inner account and another by
                            // account, are all deleted and a single fresh row is inserted.
                            if (list.size() == 1) {
                                account.setId(list.get(0).getId());
                                mAccountDao.update(account);
                            } else {
                                mAccountDao.deleteInTx(list);
                                mAccountDao.insert(account);
                            }
                        } else {
                            LogUtil.d("acctstore", "insert account");
                            mAccountDao.insert(account);
                        }
                    }
                }, throwable -> LogUtil.d("acctstore", "save account error: " + throwable));
    }
}
