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

 * @ingroup  Response
 */
public class  GameClientVersion implements IMessage
{
    /**
     * Wire layout: an optional 4-byte message ID, then gameVer, platformVer and reserved as
     * strings. All five serialization methods must list these fields in this same order.
     */
    public static final int nMsgID = 17663946;
    /**
     * Controls whether the ID is counted, written and checked. A stream saved with one setting
     * cannot be loaded with the other.
     */
    private boolean bSubMessageFlag = false;
    
    public int GetID()
    {
        return nMsgID;
    }
    
    public String GetName()
    {
        return "GameClientVersion";
    }

    /**
     * 게임 클라이언트 버전<br>
     */
    public String gameVer;
    /**
     * 게임 클라이언트 플랫폼 버전<br>
     */
    public String platformVer;
    /**
     * 예약 필드<br>
     */
    public String reserved;


    /**
     * Determines the length of the marshaled form of this <code>GameClientVersion</code> object.
     * @return number of bytes the object would occupy in its marshalled form
     * @throws XDRException Exception in case of XDR processing error.
     */
    public int GetLength() throws XDRException
    {
        int nLength = 0;
                             
        if (!bSubMessageFlag)
            nLength += Serializer.GetIntLength(nMsgID);
        nLength += Serializer.GetStringLength(this.gameVer, "");
        nLength += Serializer.GetStringLength(this.platformVer, "");
        nLength += Serializer.GetStringLength(this.reserved, "");
        return nLength;
    }

    /**
     * Marshals <code>GameClientVersion</code> object to the output stream.
     * @param Stream java.io.OutputStream object
     * @exception IOException Exception in case of IO failure.
     * @exception XDRException Exception in case of XDR processing error.
     */
    public void Save(OutputStream Stream) throws IOException, XDRException
    {
        // This wrapper is not closed, so the caller's stream stays open after saving.
        DataOutputStream SaveStream = new DataOutputStream(Stream);      
                             
        if (!bSubMessageFlag)
            SaveStream.writeInt(nMsgID);
        Serializer.SaveString(SaveStream, this.gameVer, "");
        Serializer.SaveString(SaveStream, this.platformVer, "");
        Serializer.SaveString(SaveStream, this.reserved, "");
    }

    /**
     * Serializes the <code>GameClientVersion</code> object into XDR stream represented
     * by the <code>ByteBuffer</code> object and returns serialized stream.
     * @return serialized stream
     * @exception IOException Exception in case of IO failure.
     * @exception XDRException Exception in case of XDR processing error.
     */
    public byte[] Save() throws IOException, XDRException
    {
        // Save() relies on GetLength() matching the writes below exactly. Too small a length makes
        // the buffer overflow part way through.
        byte[] Stream = new byte[GetLength()];
        ByteBuffer SaveStream = ByteBuffer.wrap(Stream);      
                             
        // putInt on a wrapped buffer is big-endian, the same byte order that writeInt uses, so
        // both Save variants produce identical bytes.
        if (!bSubMessageFlag)
            SaveStream.putInt(nMsgID);
        Serializer.SaveString(SaveStream, this.gameVer, "");
        Serializer.SaveString(SaveStream, this.platformVer, "");
        Serializer.SaveString(SaveStream, this.reserved, "");

        return Stream;
    }
    
    /**  
     * Unmarshals <code>GameClientVersion</code> object from the input stream.
     * @param Stream java.io.InputStream object
     * @exception IOException Exception in case of IO failure.
     * @exception XDRException Exception in case of XDR processing error.
     */
    public void Load(InputStream Stream) throws IOException, XDRException
    {
        DataInputStream LoadStream = new DataInputStream(Stream);
                             
        if (!bSubMessageFlag) {
            // readInt throws EOFException if the stream ends before four bytes are read.
            int nTempMsgID = LoadStream.readInt();
            if (nMsgID != nTempMsgID)
                throw new XDRException("GameClientVersion.Load() - Invalid message identifier");
        }
        // If a later string fails to load, gameVer already holds its new value, so the object is
        // left partly loaded.
        this.gameVer = Serializer.LoadString(LoadStream, "");
        this.platformVer = Serializer.LoadString(LoadStream, "");
        this.reserved = Serializer.LoadString(LoadStream, "");
    }
    
    /**
     * Unmarshals <code>GameClientVersion</code> object from the byte array which is the 
     * serialized XDR stream of <code>GameClientVersion</code> object.
     * @param Stream Byte array containing a serialized XDR stream of
     * <code>GameClientVersion</code> object
     * @param offset Position in the byte array from where the serialized
     * XDR stream of the object begins
     * @return The number of bytes consumed from the byte array 
     * @exception IOException Exception in case of IO failure.
     * @exception XDRException Exception in case of XDR processing error.
     */
    public int Load(byte[] Stream, int offset) throws IOException, XDRException
    {
        // Only range-checks the start. Reading past the array end fails later inside the reads.
        if (offset >= Stream.length || offset < 0) 
            throw new XDRException("GameClientVersion.Load() - Invalid value of offset");
        ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
        LoadStream.position(offset);    
        
        if (!bSubMessageFlag) {
            // getInt throws BufferUnderflowException when fewer than four bytes remain after
            // offset.
            int nTempMsgID = LoadStream.getInt();
            if (nMsgID != nTempMsgID) 
                throw new XDRException("GameClientVersion.Load() - Invalid message identifier");
        }
        this.gameVer = Serializer.LoadString(LoadStream, "");
        this.platformVer = Serializer.LoadString(LoadStream, "");
        this.reserved = Serializer.LoadString(LoadStream, "");

        // For example, a load starting at offset 0 that ends at position 30 returns 30.
        return LoadStream.position() - offset;
    }
    
    /**
     * Sets the sub-message flag of the <code>GameClientVersion</code> object.
     * @param bFlag New value of the sub-message flag
     */
    public void SetSubMessageFlag(boolean bFlag)
    {
        this.bSubMessageFlag = bFlag;
    }
    
    /**
     * Retrieves the sub-message flag of the <code>GameClientVersion</code> object.
     * @return Sub-message flag of the object
     */
    public boolean GetSubMessageFlag()
    {
        return this.bSubMessageFlag;
    }
    
} // end of class GameClientVersion
