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
public class  GameInfo implements IMessage
{
    /**
     * Wire layout: an optional 4-byte message ID, then gameNo (int), gameName, gameId,
     * adminMemberNo (long), redirectionUrl, gameIconS, gameIconL and reserved. GetLength and both
     * Save and both Load methods must keep this order.
     */
    public static final int nMsgID = 28960538;
    /**
     * When set, the 4-byte ID is neither counted, written nor expected. The loader must use the
     * same setting the writer used, or the first field is read as an ID.
     */
    private boolean bSubMessageFlag = false;
    
    public int GetID()
    {
        return nMsgID;
    }
    
    public String GetName()
    {
        return "GameInfo";
    }

    public int gameNo;
    public String gameName;
    public String gameId;
    public long adminMemberNo;
    public String redirectionUrl;
    public String gameIconS;
    public String gameIconL;
    public String reserved;


    /**
     * Determines the length of the marshaled form of this <code>GameInfo</code> object.
     * @return number of bytes the object would occupy in its marshalled form
     * @throws XDRException Exception in case of XDR processing error.
     */
    public int GetLength() throws XDRException
    {
        int nLength = 0;
                             
        if (!bSubMessageFlag)
            nLength += Serializer.GetIntLength(nMsgID);
        nLength += Serializer.GetIntLength(this.gameNo);
        nLength += Serializer.GetStringLength(this.gameName, "");
        nLength += Serializer.GetStringLength(this.gameId, "");
        // adminMemberNo is the only long here and uses the long variants at this same position in
        // every method. Switching any one of them to the int calls would shift every later field.
        nLength += Serializer.GetLongLength(this.adminMemberNo);
        nLength += Serializer.GetStringLength(this.redirectionUrl, "");
        nLength += Serializer.GetStringLength(this.gameIconS, "");
        nLength += Serializer.GetStringLength(this.gameIconL, "");
        nLength += Serializer.GetStringLength(this.reserved, "");
        return nLength;
    }

    /**
     * Marshals <code>GameInfo</code> object to the output stream.
     * @param Stream java.io.OutputStream object
     * @exception IOException Exception in case of IO failure.
     * @exception XDRException Exception in case of XDR processing error.
     */
    public void Save(OutputStream Stream) throws IOException, XDRException
    {
        // DataOutputStream adds no buffering of its own and is not closed, so bytes reach Stream
        // directly and the caller still owns it.
        DataOutputStream SaveStream = new DataOutputStream(Stream);      
                             
        if (!bSubMessageFlag)
            SaveStream.writeInt(nMsgID);
        Serializer.SaveInt(SaveStream, this.gameNo);
        Serializer.SaveString(SaveStream, this.gameName, "");
        Serializer.SaveString(SaveStream, this.gameId, "");
        Serializer.SaveLong(SaveStream, this.adminMemberNo);
        Serializer.SaveString(SaveStream, this.redirectionUrl, "");
        Serializer.SaveString(SaveStream, this.gameIconS, "");
        Serializer.SaveString(SaveStream, this.gameIconL, "");
        Serializer.SaveString(SaveStream, this.reserved, "");
    }

    /**
     * Serializes the <code>GameInfo</code> object into XDR stream represented
     * by the <code>ByteBuffer</code> object and returns serialized stream.
     * @return serialized stream
     * @exception IOException Exception in case of IO failure.
     * @exception XDRException Exception in case of XDR processing error.
     */
    public byte[] Save() throws IOException, XDRException
    {
        // The returned array is the one the buffer wrapped, so it holds the written bytes without
        // a copy.
        byte[] Stream = new byte[GetLength()];
        ByteBuffer SaveStream = ByteBuffer.wrap(Stream);      
                             
        if (!bSubMessageFlag)
            SaveStream.putInt(nMsgID);
        Serializer.SaveInt(SaveStream, this.gameNo);
        Serializer.SaveString(SaveStream, this.gameName, "");
        Serializer.SaveString(SaveStream, this.gameId, "");
        Serializer.SaveLong(SaveStream, this.adminMemberNo);
        Serializer.SaveString(SaveStream, this.redirectionUrl, "");
        Serializer.SaveString(SaveStream, this.gameIconS, "");
        Serializer.SaveString(SaveStream, this.gameIconL, "");
        Serializer.SaveString(SaveStream, this.reserved, "");

        return Stream;
    }
    
    /**  
     * Unmarshals <code>GameInfo</code> object from the input stream.
     * @param Stream java.io.InputStream object
     * @exception IOException Exception in case of IO failure.
     * @exception XDRException Exception in case of XDR processing error.
     */
    public void Load(InputStream Stream) throws IOException, XDRException
    {
        // DataInputStream does no read-ahead, so Stream is left positioned just after the last
        // field of this message.
        DataInputStream LoadStream = new DataInputStream(Stream);
                             
        if (!bSubMessageFlag) {
            int nTempMsgID = LoadStream.readInt();
            if (nMsgID != nTempMsgID)
                throw new XDRException("GameInfo.Load() - Invalid message identifier");
        }
        // Assignments happen in wire order. An exception in a later read leaves the earlier fields
        // holding new values.
        this.gameNo = Serializer.LoadInt(LoadStream);
        this.gameName = Serializer.LoadString(LoadStream, "");
        this.gameId = Serializer.LoadString(LoadStream, "");
        this.adminMemberNo = Serializer.LoadLong(LoadStream);
        this.redirectionUrl = Serializer.LoadString(LoadStream, "");
        this.gameIconS = Serializer.LoadString(LoadStream, "");
        this.gameIconL = Serializer.LoadString(LoadStream, "");
        this.reserved = Serializer.LoadString(LoadStream, "");
    }
    
    /**
     * Unmarshals <code>GameInfo</code> object from the byte array which is the 
     * serialized XDR stream of <code>GameInfo</code> object.
     * @param Stream Byte array containing a serialized XDR stream of
     * <code>GameInfo</code> object
     * @param offset Position in the byte array from where the serialized
     * XDR stream of the object begins
     * @return The number of bytes consumed from the byte array 
     * @exception IOException Exception in case of IO failure.
     * @exception XDRException Exception in case of XDR processing error.
     */
    public int Load(byte[] Stream, int offset) throws IOException, XDRException
    {
        // Negative offsets and offsets at or past the array end are rejected before any read.
        if (offset >= Stream.length || offset < 0) 
            throw new XDRException("GameInfo.Load() - Invalid value of offset");
        ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
        LoadStream.position(offset);    
        
        if (!bSubMessageFlag) {
            // The ID is read big-endian from offset. If it does not match, nothing is assigned.
            int nTempMsgID = LoadStream.getInt();
            if (nMsgID != nTempMsgID) 
                throw new XDRException("GameInfo.Load() - Invalid message identifier");
        }
        this.gameNo = Serializer.LoadInt(LoadStream);
        this.gameName = Serializer.LoadString(LoadStream, "");
        this.gameId = Serializer.LoadString(LoadStream, "");
        this.adminMemberNo = Serializer.LoadLong(LoadStream);
        this.redirectionUrl = Serializer.LoadString(LoadStream, "");
        this.gameIconS = Serializer.LoadString(LoadStream, "");
        this.gameIconL = Serializer.LoadString(LoadStream, "");
        this.reserved = Serializer.LoadString(LoadStream, "");

        // For example, offset 4 with a final position of 100 returns 96, which the caller can add
        // to offset to find the next message.
        return LoadStream.position() - offset;
    }
    
    /**
     * Sets the sub-message flag of the <code>GameInfo</code> object.
     * @param bFlag New value of the sub-message flag
     */
    public void SetSubMessageFlag(boolean bFlag)
    {
        this.bSubMessageFlag = bFlag;
    }
    
    /**
     * Retrieves the sub-message flag of the <code>GameInfo</code> object.
     * @return Sub-message flag of the object
     */
    public boolean GetSubMessageFlag()
    {
        return this.bSubMessageFlag;
    }
    
} // end of class GameInfo
