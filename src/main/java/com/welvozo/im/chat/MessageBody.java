/*
 * Holds the content of one chat message (text, extended text, file details, local and remote URLs,
 * thumbnail URLs, video length, location and an action string) and makes it Parcelable so it can
 * be passed between Android components. The Parcel constructor reads fields in exactly the order
 * writeToParcel writes them: nine strings, a long, an int, a byte, the status int, two doubles and
 * two strings. Any new field must go into both at the same position. Some getters return an empty
 * string in place of null while others return the raw field.
 */
package com.welvozo.im.chat;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class MessageBody implements Parcelable {
	private String body;
	private String extBody;
	private String filePath;
	private String localUrl;
	private String remoteUrl;
	/**
	 * Also returned by getDuration, so file length and duration share one value.
	 */
	private long length;
	private boolean sendSrc;
	private double latitude;
	private double longitude;
	private String locationAddress;
	private String thumUrl;
    private String localThumUrl;
    private String fileName;
    private String fileSize;
    private int videoFileLength;
    private String action;
    /**
     * No setter exists; besides this default, the value changes only when a MessageBody is rebuilt
     * from a Parcel.
     */
    private EMDownloadStatus fileDoloadStatus = EMDownloadStatus.FAILED;
    public MessageBody() {

    }

    public MessageBody(String body){
        setMessage(body);
    }
	/**
	 * Ordinals are what gets parcelled, so reordering these constants changes how already-written
	 * parcels decode.
	 */
	public enum EMDownloadStatus {
		DOWNLOADING,
		SUCCESSED,
		FAILED,
		PENDING
	}

	public String getBody() {
		return body;
	}
	
	public void setBody(String body) {
		this.body = body;
	}
	
	/**
	 * Unlike getBody, this never returns null: a null body comes back as an empty string.
	 */
	public String getMessage(){
		return body == null?"":body;
	}

	public String getExtBody() {
		return extBody == null?"":extBody;
	}
	
	public void setExtBody(String extBody) {
		this.extBody = extBody;
	}
	public void setMessage(String body){
		this.body = body;
	}
	
	public String getFilePath() {
		return filePath;
	}
	
	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}
	
	public long getLength() {
		return length;
	}
	
	public void setLength(long length) {
		this.length = length;
	}
	
	public boolean isSendSrc() {
		return sendSrc;
	}
	
	public void setSendSrc(boolean sendSrc) {
		this.sendSrc = sendSrc;
	}
	
	public double getLatitude() {
		return latitude;
	}
	
	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}
	
	public double getLongitude() {
		return longitude;
	}
	
	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}
	
	public String getLocationAddress() {
		return locationAddress;
	}
	
	public void setLocationAddress(String locationAddress) {
		this.locationAddress = locationAddress;
	}

	public String getRemoteUrl() {
		return remoteUrl;
	}

    /**
     * The order here must match writeToParcel field for field; a mismatch shifts every later read
     * onto the wrong value.
     */
    protected MessageBody(Parcel in) {
        body = in.readString();
        extBody = in.readString();
        filePath = in.readString();
        fileName = in.readString();
        fileSize = in.readString();
        remoteUrl = in.readString();
        thumUrl = in.readString();
        localThumUrl = in.readString();
        localUrl = in.readString();
        length = in.readLong();
        videoFileLength = in.readInt();
        // Any nonzero byte reads back as true; writeToParcel only writes 1 or 0.
        sendSrc = in.readByte() != 0;
        // -1 marks a null download status
        int status = in.readInt();
        // A stored ordinal indexes values(), for example 1 becomes SUCCESSED; -1 restores a null
        // status.
        fileDoloadStatus = status == -1 ? null : EMDownloadStatus.values()[status];
        latitude = in.readDouble();
        longitude = in.readDouble();
        locationAddress = in.readString();
        action = in.readString();
    }

    public static final Creator<MessageBody> CREATOR = new Creator<MessageBody>() {
        @Override
        public MessageBody createFromParcel(Parcel in) {
            return new MessageBody(in);
        }

        @Override
        public MessageBody[] newArray(int size) {
            return new MessageBody[size];
        }
    };

    public String getAddress() {
		return locationAddress;
	}

	public void setThumUrl(String thumUrl){
		this.thumUrl = thumUrl;
	}

	/**
	 * Prefers the local thumbnail whenever it is non-empty, otherwise falls back to the remote
	 * thumUrl, which may itself be null.
	 */
	public String getThumbnailUrl(){
        if (!TextUtils.isEmpty(localThumUrl)){
            return localThumUrl;
        }
		return thumUrl;
	}

    public String getLocalThumb() {
    	return localThumUrl;
    }

	/**
	 * Returns the same field as getLocalThumb.
	 */
	public String thumbnailLocalPath() {
		return localThumUrl;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

    public void setLocalThumUrl(String localThumUrl) {
        this.localThumUrl = localThumUrl;
    }

    public String getFileSize() {
		return fileSize;
	}

	public void setFileSize(String fileSize) {
		this.fileSize = fileSize;
	}

    public long getDuration() {
    	return length;
    }

    public int getVideoFileLength() {
    	return videoFileLength;
    }
    public void setVideoFileLength(int videoFileLength) {
    	this.videoFileLength = videoFileLength;
    }

    public EMDownloadStatus thumbnailDownloadStatus() {
    	return fileDoloadStatus;
    }

    public void setRemoteUrl(String remoteUrl){
		this.remoteUrl = remoteUrl;
	}
	
	/**
	 * Returns an empty string when no local URL was set.
	 */
	public String getLocalUrl() {
		return localUrl == null?"":localUrl;
	}
	
	public void setLocalUrl(String localUrl) {
		this.localUrl = localUrl;
	}

	public String action(){
		return action;
	}
	public void setAction(String action) {
		this.action = action;
	}
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int i) {
		parcel.writeString(body);
		parcel.writeString(extBody);
		parcel.writeString(filePath);
		parcel.writeString(fileName);
		parcel.writeString(fileSize);
		parcel.writeString(remoteUrl);
		parcel.writeString(thumUrl);
		parcel.writeString(localThumUrl);
		parcel.writeString(localUrl);
		parcel.writeLong(length);
		parcel.writeInt(videoFileLength);
		parcel.writeByte((byte)(sendSrc?1:0));
		// Null is written as -1 so the reader can tell it apart from every valid ordinal, which
		// starts at 0.
		parcel.writeInt(fileDoloadStatus == null ? -1 : fileDoloadStatus.ordinal());
		parcel.writeDouble(latitude);
		parcel.writeDouble(longitude);
		parcel.writeString(locationAddress);
		parcel.writeString(action);
	}
}
