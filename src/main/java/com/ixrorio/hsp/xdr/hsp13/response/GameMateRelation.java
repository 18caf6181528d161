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
public class  GameMateRelation implements IMessage
{
    /**
     * Wire layout: an optional 4-byte message ID, then opponentProfile as an embedded message,
     * then relationCode as a string. All serialization methods must keep this order.
     */
    public static final int nMsgID = 105143322;
    /**
     * Writer and reader must agree on this setting. A mismatch either drops or expects the 4-byte
     * ID header.
     */
    private boolean bSubMessageFlag = false;
    
    public int GetID()
    {
        return nMsgID;
    }
    
    public String GetName()
    {
        return "GameMateRelation";
    }

    /**
     * Both Load methods fill this existing instance through Serializer.LoadMessage and never
     * replace it, so it must be non-null before loading.
     */
    public Profile opponentProfile = new Profile();
    public String relationCode;


    /**
     * Determines the length of the marshaled form of this <code>GameMateRelation</code> object.
     * @return number of bytes the object would occupy in its marshalled form
     * @throws XDRException Exception in case of XDR processing error.
     */
    public int GetLength() throws XDRException
    {
        int nLength = 0;
                             
        if (!bSubMessageFlag)
            nLength += Serializer.GetIntLength(nMsgID);
        // The size comes from Profile itself, so any change to Profile's layout changes the size
        // and layout of this message as well.
        nLength += Serializer.GetMessageLength(this.opponentProfile);
        nLength += Serializer.GetStringLength(this.relationCode, "");
        return nLength;
    }

    /**
     * Marshals <code>GameMateRelation</code> object to the output stream.
     * @param Stream java.io.OutputStream object
     * @exception IOException Exception in case of IO failure.
     * @exception XDRException Exception in case of XDR processing error.
     */
    public void Save(OutputStream Stream) throws IOException, XDRException
    {
        DataOutputStream SaveStream = new DataOutputStream(Stream);      
                             
        if (!bSubMessageFlag)
            SaveStream.writeInt(nMsgID);
        Serializer.SaveMessage(SaveStream, this.opponentProfile);
        Serializer.SaveString(SaveStream, this.relationCode, "");
    }

    /**
     * Serializes the <code>GameMateRelation</code> object into XDR stream represented
     * by the <code>ByteBuffer</code> object and returns serialized stream.
     * @return serialized stream
     * @exception IOException Exception in case of IO failure.
     * @exception XDRException Exception in case of XDR processing error.
     */
    public byte[] Save() throws IOException, XDRException
    {
        // Sized from GetLength(). Any mismatch with the writes below causes a buffer overflow, or
        // leaves trailing bytes that were never written.
        byte[] Stream = new byte[GetLength()];
        ByteBuffer SaveStream = ByteBuffer.wrap(Stream);      
                             
        if (!bSubMessageFlag)
            SaveStream.putInt(nMsgID);
        Serializer.SaveMessage(SaveStream, this.opponentProfile);
        Serializer.SaveString(SaveStream, this.relationCode, "");

        return Stream;
    }
    
    /**  
     * Unmarshals <code>GameMateRelation</code> object from the input stream.
     * @param Stream java.io.InputStream object
     * @exception IOException Exception in case of IO failure.
     * @exception XDRException Exception in case of XDR processing error.
     */
    public void Load(InputStream Stream) throws IOException, XDRException
    {
        DataInputStream LoadStream = new DataInputStream(Stream);
                             
        if (!bSubMessageFlag) {
            int nTempMsgID = LoadStream.readInt();
            if (nMsgID != nTempMsgID)
                throw new XDRException("GameMateRelation.Load() - Invalid message identifier");
        }
        // The embedded profile is read before relationCode. If the profile load fails,
        // relationCode keeps its previous value.
        Serializer.LoadMessage(LoadStream, this.opponentProfile);
        this.relationCode = Serializer.LoadString(LoadStream, "");
    }
    
    /**
     * Unmarshals <code>GameMateRelation</code> object from the byte array which is the 
     * serialized XDR stream of <code>GameMateRelation</code> object.
     * @param Stream Byte array containing a serialized XDR stream of
     * <code>GameMateRelation</code> object
     * @param offset Position in the byte array from where the serialized
     * XDR stream of the object begins
     * @return The number of bytes consumed from the byte array 
     * @exception IOException Exception in case of IO failure.
     * @exception XDRException Exception in case of XDR processing error.
     */
    public int Load(byte[] Stream, int offset) throws IOException, XDRException
    {
        // Only the start offset is checked. A truncated array still fails during the reads below.
        if (offset >= Stream.length || offset < 0) 
            throw new XDRException("GameMateRelation.Load() - Invalid value of offset");
        ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
        LoadStream.position(offset);    
        
        if (!bSubMessageFlag) {
            int nTempMsgID = LoadStream.getInt();
            if (nMsgID != nTempMsgID) 
                throw new XDRException("GameMateRelation.Load() - Invalid message identifier");
        }
        Serializer.LoadMessage(LoadStream, this.opponentProfile);
        this.relationCode = Serializer.LoadString(LoadStream, "");

        // The count lets a caller step past this message in a larger array. For example, offset 8
        // and end position 40 returns 32.
        return LoadStream.position() - offset;
    }
    
    /**
     * Sets the sub-message flag of the <code>GameMateRelation</code> object.
     * @param bFlag New value of the sub-message flag
     */
    public void SetSubMessageFlag(boolean bFlag)
    {
        this.bSubMessageFlag = bFlag;
    }
    
    /**
     * Retrieves the sub-message flag of the <code>GameMateRelation</code> object.
     * @return Sub-message flag of the object
     */
    public boolean GetSubMessageFlag()
    {
        return this.bSubMessageFlag;
    }
    
} // end of class GameMateRelation
