/*
 * Keeps the local group and member tables in step with group change events from the IM client,
 * keyed by the owner id held in the shared XsyChatService's mOwner field. Removal and destruction
 * delete the group row and, only when that delete emits true, all of the group's member rows.
 * Auto-accepted invitations, member joins and member exits fetch the group and its full member
 * list from the network and save both locally. Each outer chain ends in one of the small
 * subscriber classes that hold a reference back to this listener. Nested saves report through sus
 * and fail, which only log.
 */
package com.welvozo.app.im.model.sevices;

import android.text.TextUtils;
import android.util.Log;

import com.welvozo.app.im.model.entity.GroupMember;
import com.welvozo.app.im.model.entity.ImGroup;
import com.welvozo.app.im.model.local.ImLocalContract;
import com.welvozo.app.im.model.local.im_group.ImGroupmpl;
import com.welvozo.app.im.model.local.im_group_member.ImGroupMembermpl;
import com.welvozo.app.im.model.net.ImNetContract;
import com.welvozo.app.im.model.net.im_group.ImChatGroupImpl;
import com.welvozo.app.utils.RxSchedulers;
import com.welvozo.app.xsylog.LogggerUtil;
import com.welvozo.im.XsyIMClient;
import com.welvozo.im.group.GroupChangeListener;
import com.welvozo.im.utils.XsyChatUtils;

import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

class GroupListener implements GroupChangeListener {
	/**
	 * mOwner is read from this service each time an event is handled, not copied at construction,
	 * so every local read and write uses the owner current at that moment.
	 */
	final XsyChatService chatService;

	GroupListener(XsyChatService xsyChatService) {
		this.chatService = xsyChatService;
	}

	@Override
	public void onInvitationReceived(String s, String s1, String s2, String s3) {
	}

	@Override
	public void onRequestToJoinReceived(String s, String s1, String s2, String s3) {
	}

	@Override
	public void onRequestToJoinAccepted(String s, String s1, String s2) {
	}

	@Override
	public void onRequestToJoinDeclined(String s, String s1, String s2, String s3) {
	}

	@Override
	public void onInvitationAccepted(String s, String s1, String s2) {
	}

	@Override
	public void onInvitationDeclined(String s, String s1, String s2) {
	}

	@Override
	public void onUserRemoved(String s, String s1) {
		LogggerUtil.d("imEaseService", "onUserRemoved()" + s + ",groupName:" + s1);
		// The raw group id is converted with XsyChatUtils.getUid, and that converted id is the key
		// for the leave call and for both local deletes.
		String gid = XsyChatUtils.getUid(s);
		//删除本地数据
		ImLocalContract.IGroup localGroup = new ImGroupmpl();
		ImLocalContract.IGroupMember member = new ImGroupMembermpl();
		// Leaving the group on the IM client is caught separately, so an exception there still
		// lets the local delete below run.
		try {
			XsyIMClient.getInstance().groupManager().leaveGroup(gid);
		} catch (Exception e) {
			e.printStackTrace();
		}
			localGroup.delGroup(gid, chatService.mOwner)
					.doOnNext(new Consumer<Boolean>() {
						@Override
						public void accept(Boolean aBoolean) throws Exception {
							// Members are deleted only when the group delete emitted true; this
							// inner subscription runs apart from the outer chain, so its result
							// reaches only the sus and fail logs.
							if (aBoolean) {
								member.delAllMembers(gid, chatService.mOwner).subscribe(b -> {
									sus(b);
								}, throwable -> {
									fail(throwable);
								});
							}
						}
					})
					.compose(RxSchedulers.<Boolean>io_main())
					.subscribe(new UserRemovedSubscriber(this));
	}

	@Override
	public void onGroupDestroyed(String s, String s1) {
		LogggerUtil.d("imEaseService", "onGroupDestroyed()" + s + ",groupName:" + s1);
		// Same local cleanup as onUserRemoved (group row, then members if that delete succeeds),
		// but without asking the IM client to leave the group.
		String gid = XsyChatUtils.getUid(s);
		ImLocalContract.IGroup localGroup = new ImGroupmpl();
		ImLocalContract.IGroupMember member = new ImGroupMembermpl();
		localGroup.delGroup(gid, chatService.mOwner)
				.doOnNext(new Consumer<Boolean>() {
					@Override
					public void accept(Boolean aBoolean) throws Exception {
						if (aBoolean) {
							member.delAllMembers(gid, chatService.mOwner).subscribe(b -> {
								sus(b);
							}, throwable -> {
								fail(throwable);
							});
						}
					}
				})
				.compose(RxSchedulers.<Boolean>io_main())
				.subscribe(new GroupDestroyedSubscriber(this));
	}

	@Override
	public void onAutoAcceptInvitationFromGroup(String s, String s1, String s2) {
		LogggerUtil.i("imEaseService", "========onAutoAcceptInvitationFromGroup=========");
		//接受群邀请，直接刷新本地数据库数据
		String gid = XsyChatUtils.getUid(s);
		final ImNetContract.ImChatGroup group = new ImChatGroupImpl();
		final ImLocalContract.IGroup localGroup = new ImGroupmpl();
		final ImLocalContract.IGroupMember member = new ImGroupMembermpl();
		// Each ImGroup emitted by the info fetch starts two independent subscriptions on io
		// threads, one saving the group and one fetching and saving its members, so the order in
		// which the two writes finish is not fixed.
		group.getSingleGroupInfo(gid).doOnNext(new Consumer<ImGroup>() {
			@Override
			public void accept(ImGroup imGroup) throws Exception {
				//FIXME:保存相应群
				localGroup.saveGroup(imGroup, chatService.mOwner).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(b -> {
					sus(b);
				}, throwable -> {
					fail(throwable);
				});
				//保存群成员
				group.getAllGroupMembers(gid)
						.doOnNext(list -> {
							member.saveGroupMembers(list, gid, chatService.mOwner)
									.subscribe(b1 -> {
										sus(b1);
									}, throwable1 -> {
										fail(throwable1);
									});
						})
						.subscribeOn(Schedulers.io())
						.observeOn(Schedulers.io())
						.subscribe(objects -> {
							sus(objects);
						}, throwable1 -> {
							fail(throwable1);
						});
			}
		}).subscribeOn(Schedulers.io())
				.observeOn(Schedulers.io())
				.subscribe(new AutoAcceptGroupSubscriber(this));

	}

	@Override
	public void onAdminAdded(String s, String s1) {
	}

	@Override
	public void onAdminRemoved(String s, String s1) {
	}

	@Override
	public void onOwnerChanged(String s, String s1, String s2) {
	}

	@Override
	public void onMemberJoined(String s, String s1) {
		//群邀新成员
		String gid = XsyChatUtils.getUid(s);
		String mid = XsyChatUtils.getUid(s1);
		LogggerUtil.d("imEaseService", "onMemberJoined()" + gid + "," + mid);

		// An id that is empty after conversion ends handling here, so no local lookup and no
		// network fetch are made.
		if (TextUtils.isEmpty(mid)) {
			return;
		}
		final ImNetContract.ImChatGroup group = new ImChatGroupImpl();
		//FIXME:选择当前群不存在某成员的时候才进行刷新相应群
		final ImLocalContract.IGroup localGroup = new ImGroupmpl();
		final ImLocalContract.IGroupMember member = new ImGroupMembermpl();
		//先检查成员和群是否保存成员,如果没有则进行更新
		member.getGroupMember(gid, mid, chatService.mOwner)
				.doOnNext(new Consumer<GroupMember>() {
					@Override
					public void accept(GroupMember imGroup) throws Exception {
						// A stored member with a non-empty account means this member is already
						// known, so nothing is fetched; otherwise the group and its whole member
						// list are fetched and saved, the same steps as
						// onAutoAcceptInvitationFromGroup.
						if (null != imGroup && !TextUtils.isEmpty(imGroup.account)) {
							//如果已经有保存该成员
						} else {
							//没有保存，更新数据库和本地数据
							group.getSingleGroupInfo(gid).doOnNext(new Consumer<ImGroup>() {
								@Override
								public void accept(ImGroup imGroup) throws Exception {
									//FIXME:保存相应群
									localGroup.saveGroup(imGroup, chatService.mOwner).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(b -> {
										sus(b);
									}, throwable -> {
										fail(throwable);
									});
									//保存群成员
									group.getAllGroupMembers(gid)
											.doOnNext(list -> {
												member.saveGroupMembers(list, gid, chatService.mOwner)
														.subscribe(b1 -> {
															sus(b1);
														}, throwable1 -> {
															fail(throwable1);
														});
											})
											.subscribeOn(Schedulers.io())
											.observeOn(Schedulers.io())
											.subscribe(objects -> {
												sus(objects);
											}, throwable1 -> {
												fail(throwable1);
											});
								}
							}).subscribeOn(Schedulers.io())
									.observeOn(Schedulers.io())
									.subscribe(new MemberJoinedGroupSubscriber(GroupListener.this));
						}
					}
				})
				.subscribeOn(Schedulers.io())
				.observeOn(Schedulers.io())
				.subscribe(imGroup -> {
				}, throwable -> {
				});
	}

	@Override
	public void onMemberExited(String s, String s1) {
		//有用户离开群
		String gid = XsyChatUtils.getUid(s);
		LogggerUtil.d("imEaseService", "onMemberExited()" + s + ",existMemberId=" + XsyChatUtils.getUid(s1));
		final ImNetContract.ImChatGroup group = new ImChatGroupImpl();
		final ImLocalContract.IGroupMember member = new ImGroupMembermpl();
		final ImLocalContract.IGroup localGroup = new ImGroupmpl();
		// The whole member list is fetched and saved again instead of deleting only the exited
		// member; whether the old row for that member is removed is left to saveGroupMembers.
		group.getSingleGroupInfo(gid).doOnNext(new Consumer<ImGroup>() {
			@Override
			public void accept(ImGroup imGroup) throws Exception {
				//FIXME:保存相应群
				localGroup.saveGroup(imGroup, chatService.mOwner).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(b -> {
					sus(b);
				}, throwable -> {
					fail(throwable);
				});
				//保存群成员
				group.getAllGroupMembers(gid)
						.doOnNext(list -> {
							member.saveGroupMembers(list, gid, chatService.mOwner)
									.subscribe(b1 -> {
										sus(b1);
									}, throwable1 -> {
										fail(throwable1);
									});
						})
						.subscribeOn(Schedulers.io())
						.observeOn(Schedulers.io())
						.subscribe(objects -> {
							sus(objects);
						}, throwable1 -> {
							fail(throwable1);
						});
			}
		}).subscribeOn(Schedulers.io())
				.observeOn(Schedulers.io())
				.subscribe(new MemberExitedGroupSubscriber(this));
	}

	@Override
	public void onAnnouncementChanged(String s, String s1) {
	}

	@Override
	public void onSharedFileAdded(String s, String s1) {
	}

	@Override
	public void onSharedFileDeleted(String s, String s1) {
	}

	@Override
	public void onMuteListAdded(String s, List<String> list, long l) {
	}

	@Override
	public void onMuteListRemoved(String s, List<String> list) {
	}

	/**
	 * Success callback shared by the nested subscriptions; it logs a fixed marker and ignores the
	 * value.
	 */
	private void sus(Object b) {
		LogggerUtil.i("imEaseService", "=============sus================");
	}

	/**
	 * Logs the full stack trace of a failed nested subscription at info level.
	 */
	private void fail(Throwable throwable) {
		LogggerUtil.i("imEaseService", Log.getStackTraceString(throwable));
	}

}
