package com.ixrorio.hsp.xdr.hsp13.response;

import XDR.IMessage;
import XDR.Translator.Serializer;
import XDR.XDRException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;

/**
 * @ingroup Response
 */
public class  GameClient2 implements IMessage
{
    /**
     * Wire layout: an optional 4-byte message ID, then info, osNo and five strings in that order.
     * GetLength and both Save and both Load methods walk the fields in this same order, so
     * reordering one without the others breaks the format. Load compares the incoming ID against
     * this value, so changing it stops data written with the old value from loading.
     */
    public static final int nMsgID = 104442938;
    /**
     * When true, the ID header is left out of GetLength, not written on save and not read on load.
     * Writer and reader must use the same setting.
     */
    private boolean bSubMessageFlag = false;
    
    public int GetID()
    {
        return nMsgID;
    }
    
    public String GetName()
    {
        return "GameClient2";
    }

    /**
     * Created up front because both Load methods pass this instance to Serializer.LoadMessage and
     * never reassign the field, so it must be non-null before loading.
     */
    public GameInfo info = new GameInfo();
    public int osNo;
    public String bundleId;
    public String customUrl;
    public String statusCode;
    public String marketUrl;
    public String reserved;


    /**
     * Determines the length of the marshaled form of this <code>GameClient2</code> object.
     * @return number of bytes the object would occupy in its marshalled form
     * @throws XDRException Exception in case of XDR processing error.
     */
    public int GetLength() throws XDRException
    {
        int nLength = 0;
                             
        // The header is counted only when it is written, which keeps this total equal to what
        // Save() puts into its buffer.
        if (!bSubMessageFlag)
            nLength += Serializer.GetIntLength(nMsgID);
        nLength += Serializer.GetMessageLength(this.info);
        nLength += Serializer.GetIntLength(this.osNo);
        nLength += Serializer.GetStringLength(this.bundleId, "");
        nLength += Serializer.GetStringLength(this.customUrl, "");
        nLength += Serializer.GetStringLength(this.statusCode, "");
        nLength += Serializer.GetStringLength(this.marketUrl, "");
        nLength += Serializer.GetStringLength(this.reserved, "");
        return nLength;
    }

    /**
     * Marshals <code>GameClient2</code> object to the output stream.
     * @param Stream java.io.OutputStream object
     * @exception IOException Exception in case of IO failure.
     * @exception XDRException Exception in case of XDR processing error.
     */
    public void Save(OutputStream Stream) throws IOException, XDRException
    {
        // DataOutputStream writes straight through to Stream and is not closed here, so the caller
        // keeps ownership of the stream.
        DataOutputStream SaveStream = new DataOutputStream(Stream);      
                             
        if (!bSubMessageFlag)
            SaveStream.writeInt(nMsgID);
        Serializer.SaveMessage(SaveStream, this.info);
        Serializer.SaveInt(SaveStream, this.osNo);
        Serializer.SaveString(SaveStream, this.bundleId, "");
        Serializer.SaveString(SaveStream, this.customUrl, "");
        Serializer.SaveString(SaveStream, this.statusCode, "");
        Serializer.SaveString(SaveStream, this.marketUrl, "");
        Serializer.SaveString(SaveStream, this.reserved, "");
    }

    /**
     * Serializes the <code>GameClient2</code> object into XDR stream represented
     * by the <code>ByteBuffer</code> object and returns serialized stream.
     * @return serialized stream
     * @exception IOException Exception in case of IO failure.
     * @exception XDRException Exception in case of XDR processing error.
     */
    public byte[] Save() throws IOException, XDRException
    {
        // The array is sized exactly from GetLength(). If the writes below ever produce more bytes
        // than GetLength reports, ByteBuffer throws BufferOverflowException.
        byte[] Stream = new byte[GetLength()];
        ByteBuffer SaveStream = ByteBuffer.wrap(Stream);      
                             
        if (!bSubMessageFlag)
            SaveStream.putInt(nMsgID);
        Serializer.SaveMessage(SaveStream, this.info);
        Serializer.SaveInt(SaveStream, this.osNo);
        Serializer.SaveString(SaveStream, this.bundleId, "");
        Serializer.SaveString(SaveStream, this.customUrl, "");
        Serializer.SaveString(SaveStream, this.statusCode, "");
        Serializer.SaveString(SaveStream, this.marketUrl, "");
        Serializer.SaveString(SaveStream, this.reserved, "");

        return Stream;
    }
    
    /**  
     * Unmarshals <code>GameClient2</code> object from the input stream.
     * @param Stream java.io.InputStream object
     * @exception IOException Exception in case of IO failure.
     * @exception XDRException Exception in case of XDR processing error.
     */
    public void Load(InputStream Stream) throws IOException, XDRException
    {
        DataInputStream LoadStream = new DataInputStream(Stream);
                             
        if (!bSubMessageFlag) {
            int nTempMsgID = LoadStream.readInt();
            // This also fails when the data was saved with the sub-message flag set but is loaded
            // with it cleared.
            if (nMsgID != nTempMsgID)
                throw new XDRException("GameClient2.Load() - Invalid message identifier");
        }
        // Fields are assigned one at a time, so a failure part way through leaves the earlier
        // fields already overwritten.
        Serializer.LoadMessage(LoadStream, this.info);
        this.osNo = Serializer.LoadInt(LoadStream);
        this.bundleId = Serializer.LoadString(LoadStream, "");
        this.customUrl = Serializer.LoadString(LoadStream, "");
        this.statusCode = Serializer.LoadString(LoadStream, "");
        this.marketUrl = Serializer.LoadString(LoadStream, "");
        this.reserved = Serializer.LoadString(LoadStream, "");
    }
    
    /**
     * Unmarshals <code>GameClient2</code> object from the byte array which is the 
     * serialized XDR stream of <code>GameClient2</code> object.
     * @param Stream Byte array containing a serialized XDR stream of
     * <code>GameClient2</code> object
     * @param offset Position in the byte array from where the serialized
     * XDR stream of the object begins
     * @return The number of bytes consumed from the byte array 
     * @exception IOException Exception in case of IO failure.
     * @exception XDRException Exception in case of XDR processing error.
     */
    public int Load(byte[] Stream, int offset) throws IOException, XDRException
    {
        // Rejects negative offsets and any offset at or past the end of the array, so an empty
        // array always fails here.
        if (offset >= Stream.length || offset < 0) 
            throw new XDRException("GameClient2.Load() - Invalid value of offset");
        ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
        LoadStream.position(offset);    
        
        if (!bSubMessageFlag) {
            int nTempMsgID = LoadStream.getInt();
            if (nMsgID != nTempMsgID) 
                throw new XDRException("GameClient2.Load() - Invalid message identifier");
        }
        Serializer.LoadMessage(LoadStream, this.info);
        this.osNo = Serializer.LoadInt(LoadStream);
        this.bundleId = Serializer.LoadString(LoadStream, "");
        this.customUrl = Serializer.LoadString(LoadStream, "");
        this.statusCode = Serializer.LoadString(LoadStream, "");
        this.marketUrl = Serializer.LoadString(LoadStream, "");
        this.reserved = Serializer.LoadString(LoadStream, "");

        // Bytes consumed. For example, offset 10 and position 58 after the last string gives 48.
        return LoadStream.position() - offset;
    }
    
    /**
     * Sets the sub-message flag of the <code>GameClient2</code> object.
     * @param bFlag New value of the sub-message flag
     */
    public void SetSubMessageFlag(boolean bFlag)
    {
        this.bSubMessageFlag = bFlag;
    }
    
    /**
     * Retrieves the sub-message flag of the <code>GameClient2</code> object.
     * @return Sub-message flag of the object
     */
    public boolean GetSubMessageFlag()
    {
        return this.bSubMessageFlag;
    }
    
} // end of class GameClient2
