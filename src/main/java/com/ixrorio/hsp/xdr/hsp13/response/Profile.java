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
 * The profile embedded in GameMateRelation. No file names its fields, so it carries none: its wire
 * form is the optional 4-byte message ID alone.
 * @ingroup Response
 */
public class  Profile implements IMessage
{
    /**
     * No file gives Profile's ID; this one differs from the IDs of the other messages.
     */
    public static final int nMsgID = 94499786;
    /**
     * When true, the ID header is left out of GetLength, not written on save and not read on load.
     */
    private boolean bSubMessageFlag = false;
    
    public int GetID()
    {
        return nMsgID;
    }
    
    public String GetName()
    {
        return "Profile";
    }


    /**
     * Determines the length of the marshaled form of this <code>Profile</code> object.
     * @return number of bytes the object would occupy in its marshalled form
     * @throws XDRException Exception in case of XDR processing error.
     */
    public int GetLength() throws XDRException
    {
        int nLength = 0;
                             
        if (!bSubMessageFlag)
            nLength += Serializer.GetIntLength(nMsgID);
        return nLength;
    }

    /**
     * Marshals <code>Profile</code> object to the output stream.
     * @param Stream java.io.OutputStream object
     * @exception IOException Exception in case of IO failure.
     * @exception XDRException Exception in case of XDR processing error.
     */
    public void Save(OutputStream Stream) throws IOException, XDRException
    {
        DataOutputStream SaveStream = new DataOutputStream(Stream);      
                             
        if (!bSubMessageFlag)
            SaveStream.writeInt(nMsgID);
    }

    /**
     * Serializes the <code>Profile</code> object into XDR stream represented
     * by the <code>ByteBuffer</code> object and returns serialized stream.
     * @return serialized stream
     * @exception IOException Exception in case of IO failure.
     * @exception XDRException Exception in case of XDR processing error.
     */
    public byte[] Save() throws IOException, XDRException
    {
        byte[] Stream = new byte[GetLength()];
        ByteBuffer SaveStream = ByteBuffer.wrap(Stream);      
                             
        if (!bSubMessageFlag)
            SaveStream.putInt(nMsgID);

        return Stream;
    }
    
    /**  
     * Unmarshals <code>Profile</code> object from the input stream.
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
                throw new XDRException("Profile.Load() - Invalid message identifier");
        }
    }
    
    /**
     * Unmarshals <code>Profile</code> object from the byte array which is the 
     * serialized XDR stream of <code>Profile</code> object.
     * @param Stream Byte array containing a serialized XDR stream of
     * <code>Profile</code> object
     * @param offset Position in the byte array from where the serialized
     * XDR stream of the object begins
     * @return The number of bytes consumed from the byte array 
     * @exception IOException Exception in case of IO failure.
     * @exception XDRException Exception in case of XDR processing error.
     */
    public int Load(byte[] Stream, int offset) throws IOException, XDRException
    {
        if (offset >= Stream.length || offset < 0) 
            throw new XDRException("Profile.Load() - Invalid value of offset");
        ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
        LoadStream.position(offset);    
        
        if (!bSubMessageFlag) {
            int nTempMsgID = LoadStream.getInt();
            if (nMsgID != nTempMsgID) 
                throw new XDRException("Profile.Load() - Invalid message identifier");
        }

        return LoadStream.position() - offset;
    }
    
    /**
     * Sets the sub-message flag of the <code>Profile</code> object.
     * @param bFlag New value of the sub-message flag
     */
    public void SetSubMessageFlag(boolean bFlag)
    {
        this.bSubMessageFlag = bFlag;
    }
    
    /**
     * Retrieves the sub-message flag of the <code>Profile</code> object.
     * @return Sub-message flag of the object
     */
    public boolean GetSubMessageFlag()
    {
        return this.bSubMessageFlag;
    }
    
} // end of class Profile
