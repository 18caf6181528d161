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
public class  IdpAuthTicketItem implements IMessage
{
    /**
     * Wire layout: an optional 4-byte message ID, then idpCode, idpId and idpAuthTicket as
     * strings. GetLength and both Save and both Load methods must list them in this order.
     */
    public static final int nMsgID = 151975178;
    /**
     * Controls the 4-byte ID header in length, save and load alike. Data saved with one setting
     * cannot be loaded with the other.
     */
    private boolean bSubMessageFlag = false;
    
    public int GetID()
    {
        return nMsgID;
    }
    
    public String GetName()
    {
        return "IdpAuthTicketItem";
    }

    /**
     * 회원사 구분 코드<br>
     */
    public String idpCode;
    /**
     * 회원사 Member ID<br>
     */
    public String idpId;
    /**
     * 회원사 ticket<br>
     */
    public String idpAuthTicket;


    /**
     * Determines the length of the marshaled form of this <code>IdpAuthTicketItem</code> object.
     * @return number of bytes the object would occupy in its marshalled form
     * @throws XDRException Exception in case of XDR processing error.
     */
    public int GetLength() throws XDRException
    {
        int nLength = 0;
                             
        // The header is counted only when it is written, so this length matches what Save() fills.
        if (!bSubMessageFlag)
            nLength += Serializer.GetIntLength(nMsgID);
        nLength += Serializer.GetStringLength(this.idpCode, "");
        nLength += Serializer.GetStringLength(this.idpId, "");
        nLength += Serializer.GetStringLength(this.idpAuthTicket, "");
        return nLength;
    }

    /**
     * Marshals <code>IdpAuthTicketItem</code> object to the output stream.
     * @param Stream java.io.OutputStream object
     * @exception IOException Exception in case of IO failure.
     * @exception XDRException Exception in case of XDR processing error.
     */
    public void Save(OutputStream Stream) throws IOException, XDRException
    {
        // Not closed here. The caller's stream remains open and owned by the caller.
        DataOutputStream SaveStream = new DataOutputStream(Stream);      
                             
        if (!bSubMessageFlag)
            SaveStream.writeInt(nMsgID);
        Serializer.SaveString(SaveStream, this.idpCode, "");
        Serializer.SaveString(SaveStream, this.idpId, "");
        Serializer.SaveString(SaveStream, this.idpAuthTicket, "");
    }

    /**
     * Serializes the <code>IdpAuthTicketItem</code> object into XDR stream represented
     * by the <code>ByteBuffer</code> object and returns serialized stream.
     * @return serialized stream
     * @exception IOException Exception in case of IO failure.
     * @exception XDRException Exception in case of XDR processing error.
     */
    public byte[] Save() throws IOException, XDRException
    {
        // GetLength() must equal the bytes written below. Otherwise the buffer overflows, or the
        // returned array keeps unwritten trailing bytes.
        byte[] Stream = new byte[GetLength()];
        ByteBuffer SaveStream = ByteBuffer.wrap(Stream);      
                             
        if (!bSubMessageFlag)
            SaveStream.putInt(nMsgID);
        Serializer.SaveString(SaveStream, this.idpCode, "");
        Serializer.SaveString(SaveStream, this.idpId, "");
        Serializer.SaveString(SaveStream, this.idpAuthTicket, "");

        return Stream;
    }
    
    /**  
     * Unmarshals <code>IdpAuthTicketItem</code> object from the input stream.
     * @param Stream java.io.InputStream object
     * @exception IOException Exception in case of IO failure.
     * @exception XDRException Exception in case of XDR processing error.
     */
    public void Load(InputStream Stream) throws IOException, XDRException
    {
        DataInputStream LoadStream = new DataInputStream(Stream);
                             
        if (!bSubMessageFlag) {
            int nTempMsgID = LoadStream.readInt();
            // A mismatch here means either a different message type or data saved with the
            // sub-message flag set. In both cases no field is assigned.
            if (nMsgID != nTempMsgID)
                throw new XDRException("IdpAuthTicketItem.Load() - Invalid message identifier");
        }
        // Fields are overwritten in order, so a failure while reading idpAuthTicket leaves idpCode
        // and idpId already replaced.
        this.idpCode = Serializer.LoadString(LoadStream, "");
        this.idpId = Serializer.LoadString(LoadStream, "");
        this.idpAuthTicket = Serializer.LoadString(LoadStream, "");
    }
    
    /**
     * Unmarshals <code>IdpAuthTicketItem</code> object from the byte array which is the 
     * serialized XDR stream of <code>IdpAuthTicketItem</code> object.
     * @param Stream Byte array containing a serialized XDR stream of
     * <code>IdpAuthTicketItem</code> object
     * @param offset Position in the byte array from where the serialized
     * XDR stream of the object begins
     * @return The number of bytes consumed from the byte array 
     * @exception IOException Exception in case of IO failure.
     * @exception XDRException Exception in case of XDR processing error.
     */
    public int Load(byte[] Stream, int offset) throws IOException, XDRException
    {
        // Rejects negative offsets and offsets at or beyond the array length, including any offset
        // into an empty array.
        if (offset >= Stream.length || offset < 0) 
            throw new XDRException("IdpAuthTicketItem.Load() - Invalid value of offset");
        ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
        LoadStream.position(offset);    
        
        if (!bSubMessageFlag) {
            // getInt throws BufferUnderflowException when fewer than four bytes remain from
            // offset.
            int nTempMsgID = LoadStream.getInt();
            if (nMsgID != nTempMsgID) 
                throw new XDRException("IdpAuthTicketItem.Load() - Invalid message identifier");
        }
        this.idpCode = Serializer.LoadString(LoadStream, "");
        this.idpId = Serializer.LoadString(LoadStream, "");
        this.idpAuthTicket = Serializer.LoadString(LoadStream, "");

        // For example, offset 12 and a final position of 70 give 58 consumed bytes.
        return LoadStream.position() - offset;
    }
    
    /**
     * Sets the sub-message flag of the <code>IdpAuthTicketItem</code> object.
     * @param bFlag New value of the sub-message flag
     */
    public void SetSubMessageFlag(boolean bFlag)
    {
        this.bSubMessageFlag = bFlag;
    }
    
    /**
     * Retrieves the sub-message flag of the <code>IdpAuthTicketItem</code> object.
     * @return Sub-message flag of the object
     */
    public boolean GetSubMessageFlag()
    {
        return this.bSubMessageFlag;
    }
    
} // end of class IdpAuthTicketItem
