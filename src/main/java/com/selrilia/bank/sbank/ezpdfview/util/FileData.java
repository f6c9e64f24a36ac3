/*
 * Value object holding a data string, a file path and a byte size. It exposes only getters and can
 * be passed between Android components as a Parcelable.
 */
package com.selrilia.bank.sbank.ezpdfview.util;

import android.os.Parcel;
import android.os.Parcelable;

public class FileData implements Parcelable
{
	private String Data = null;
	private String FilePath = null;
	private long Size = 0;

	public FileData() { }

	public FileData(String data, String filePath, long size) { 
		this.Data = data;
		this.FilePath = filePath;
		this.Size = size;
	}

	public String getData() 
	{
		return this.Data;	
	}
	
	public String getFilePath() 
	{
		return this.FilePath;
	}

	public long getSize()
	{
		return this.Size;
	}

	/* ------------------------- Start ParCelable Imp part -----------------------_V-_V-_V-_V-___V */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator()
    {
    	// Rebuilds the object through the Parcel constructor below.
    	public FileData createFromParcel(Parcel in)
    	{
    		return new FileData(in);
    	}

    	public FileData[] newArray(int size)
    	{
    		
    		return new FileData[size];
    	}
    };

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags)
	{
    	// Write order must match the Parcel constructor, which reads Data, FilePath, then Size; a
    	// change on one side alone shifts every field read.
    	out.writeString(this.Data);
    	out.writeString(this.FilePath);
    	out.writeLong(this.Size);
	}
	
    public FileData(Parcel in)
    {
    	Data = in.readString();
    	FilePath = in.readString();
    	Size = in.readLong();
    }
}
