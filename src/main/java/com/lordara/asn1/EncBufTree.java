/*
 * Builds ASN.1 BER encodings of nested constructed values, filling in their tag and length octets
 * automatically while callers feed content octets through putOctet and putOctets.
 * addConstructedNode opens a node on a stack and returns its depth, and endOf with that depth
 * closes it, computes its length and emits its bytes. An indefinite-length node with no buffered
 * ancestor streams its header and contents straight to the output and is closed with two zero
 * octets. A definite-length node, and every node nested inside one, is kept in memory as a list of
 * byte chunks and child nodes; the whole subtree is written only when that outermost buffered node
 * closes. Nodes close innermost first, and finish or reset drops any that are still open.
 */
package com.lordara.asn1;

import com.lordara.asn1.util.ASN1ByteArrayOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.util.Enumeration;
import java.util.NoSuchElementException;
import java.util.Stack;
import java.util.Vector;

/**
 *  The <code>EncBufTree</code> can stack ASN.1 BER encodings and set the tag
 *  and length field automatically.
 */
public class EncBufTree {
    /**
     * It destination buffer need be freed after <code>finish</code> method
     * called.
     */
    protected boolean shouldbeFreed;

    /**
     * Result of encoding.
     */
    protected OutputStream output;

    /**
     * Node used while no constructed node is open.
     */
    protected EmptyNode primRoot;

    /**
     * Currently open constructed nodes.
     */
    protected Stack encStack;

    /**
     * Outermost open constructed node.
     */
    protected ParseTreeNode root;

    /**
     * Creates a new <code>EncBufTree</code>.
     */
    public EncBufTree() {
        // The default stream is an ASN1ByteArrayOutputStream, which the casts in available and
        // toByteArray need, and it is owned here, so finish closes it.
        this(new ASN1ByteArrayOutputStream(), true);
    }

    /**
     * Creates a new <code>EncBufTree</code>.
     *
     * @param output the result of BER buffer.
     */
    public EncBufTree(OutputStream output) {
        // A caller-supplied stream is not closed by finish; the caller keeps ownership.
        this(output, false);
    }

    /**
     * Creates a new <code>EncBufTree</code>.
     *
     * @param output         the result of BER buffer.
     * @param shouldbeFreed  set true if it destination buffer need be freed
     *                       after <code>finish</code> method called.
     */
    public EncBufTree(OutputStream output, boolean shouldbeFreed) {
        this.output = output;
        this.encStack = new Stack();
        this.primRoot = new EmptyNode();
        this.root = null;
        this.shouldbeFreed = shouldbeFreed;
    }

    /**
     * Opens a constructed node under the current top of the stack, or as the new root when none is
     * open. The returned stack depth is the handle endOf expects, so callers must keep it. For
     * example, opening a SEQUENCE and then a SET inside it returns 1 and then 2.
     */
    public int addConstructedNode(int tag, boolean indefinite)
            throws ASN1Exception {
        TaggedConstructedNode n = new TaggedConstructedNode(tag, indefinite);

        if (encStack.empty()) {
            root = n;
        } else {
            ((TaggedConstructedNode) encStack.peek()).add(n);
            // Inside a buffered node, the header and contents are buffered too.
            n.buffered = !((TaggedConstructedNode) encStack.peek()).isIndefinite();
        }
        encStack.push(n);
        // Write t/l
        if (n.isIndefinite()) {
            // Sets the BER constructed bit. Only a node that streams directly writes its header
            // now; a buffered node's header is written by writeTo once its length is known.
            int t = tag | 0x20;

            try {
                output.write(t);
                output.write(0x80);
            } catch (IOException e) {
                throw new ASN1Exception(e);
            }
        }

        return encStack.size();
    }

    /**
     * This only works while output is an ASN1ByteArrayOutputStream. Any other stream makes the
     * cast throw ClassCastException.
     */
    protected int available()
            throws ASN1Exception {
        return ((ASN1ByteArrayOutputStream) output).getValidBytes();
    }

    public void endOf(int contentLen)
            throws ASN1Exception {
        // Only the innermost open node can be closed. A depth that does not match the stack size
        // is ignored without any error, which also makes a repeated endOf for an already closed
        // depth a no-op.
        if (encStack.size() != contentLen) {
            return;
        }

        TaggedConstructedNode pn = (TaggedConstructedNode) encStack.pop();

        // Fixes totLen before anything reads this node's size. Either its own writeTo below or the
        // parent's finish later uses it, and a nested node is always finished before its parent
        // because of the stack order.
        pn.finish();

        TaggedConstructedNode pp = null;

        // The root has no parent, and peeking the now empty stack would throw EmptyStackException.
        if (pn != root) {
            pp = (TaggedConstructedNode) encStack.peek();
        }
        try {
            // Bytes reach the output only when there is no parent or the parent streams directly.
            // Under a buffered parent, the closed node stays in the parent's child list and is
            // written with it.
            if (pp == null || (pp != null && pp.isIndefinite())) {
                // A direct-streaming node already sent its header and contents, so only its
                // end-of-contents octets remain. Otherwise this branch gets a definite-length
                // node, whose header, contents and nested children are written here in one pass.
                if (pn.isIndefinite()) {
                    // Put null termination
                    output.write(0); // 000
                    output.write(0); // 0
                } else {
                    pn.writeTo(output);
                }
            }
        } catch (IOException ioe) {
            throw new ASN1Exception(ioe);
        }

        if (encStack.empty()) {
            root = null;
        }
    }

    /**
     * Drops every open node without writing it, so partly built buffered encodings are lost. A
     * close failure on an owned stream is ignored.
     */
    public void finish()
            throws ASN1Exception {
        encStack.removeAllElements();
        root = null;
        if (shouldbeFreed) {
            try {
                output.close();
            } catch (IOException e) {
            }
        }
    }

    protected OutputStream getOutputStream() {
        return output;
    }

    /**
     * When no constructed node is open, primRoot reports itself as indefinite. Octets then go
     * straight to the output, and primRoot's own putOctet is never reached.
     */
    protected void putOctet(int i)
            throws ASN1Exception {
        ParseTreeNode p;

        if (encStack.empty()) {
            p = primRoot;
        } else {
            p = (ParseTreeNode) encStack.peek();
        }
        if (p.isIndefinite()) {
            try {
                output.write(i);
            } catch (IOException e) {
                throw new ASN1Exception(e);
            }
        } else {
            p.putOctet(i);
        }
    }

    /**
     * Uses the same routing as putOctet, but for a slice of an array. A buffered node checks the
     * bounds itself and throws ASN1Exception, while a direct write leaves the check to the stream.
     */
    protected void putOctets(byte[] buffer, int offset, int length)
            throws ASN1Exception {
        ParseTreeNode p;

        if (encStack.empty()) {
            p = primRoot;
        } else {
            p = (ParseTreeNode) encStack.peek();
        }

        if (p.isIndefinite()) {
            try {
                output.write(buffer, offset, length);
            } catch (IOException e) {
                throw new ASN1Exception(e);
            }
        } else {
            p.putOctets(buffer, offset, length);
        }
    }

    /**
     * Unlike finish, this never closes the stream. It only empties it when it is a
     * ByteArrayOutputStream, so encoding can start again on the same object.
     */
    public void reset() {
        encStack.removeAllElements();
        root = null;
        if (output instanceof ByteArrayOutputStream) {
            ((ByteArrayOutputStream) output).reset();
        }
    }

    /**
     * Swaps the destination without touching shouldbeFreed. The stream that finish may close is
     * whichever one is current at that time.
     */
    protected OutputStream setOutputStream(OutputStream out) {
        OutputStream old = output;

        output = out;
        return old;
    }

    /**
     * Has the same ASN1ByteArrayOutputStream precondition as available.
     */
    protected byte[] toByteArray()
            throws ASN1Exception {
        return ((ASN1ByteArrayOutputStream) output).getBuffer();
    }

    /**
     * The shared contract for tree nodes. isIndefinite returning true means octets bypass the node
     * and are written directly to the output; writeTo returns the number of octets the node
     * accounts for.
     */
    interface ParseTreeNode {
        /**
         * Returns the length of the object.
         */
        int getContentLength();

        boolean isIndefinite();

        void putOctet(int i)
                throws ASN1Exception;

        void putOctets(byte[] buffer, int offset, int length)
                throws ASN1Exception;

        int writeTo(OutputStream output)
                throws ASN1Exception, IOException;
    }

    /**
     * A growable byte buffer that holds one run of content octets between nested nodes of a
     * TaggedConstructedNode.
     */
    class ChunkNode implements ParseTreeNode {
        byte[] chunk;
        int chunkPos;

        protected ChunkNode() {
            this(1024);
        }

        protected ChunkNode(int initialCapacity) {
            chunk = new byte[initialCapacity];
            chunkPos = 0;
        }

        /**
         * Returns the length of the object.
         */
        public int getContentLength() {
            return chunkPos;
        }

        public void init() {
            chunkPos = 0;
        }

        public boolean isIndefinite() {
            return false;
        }

        public void putOctet(int b)
                throws ASN1Exception {
            int newPosition = chunkPos + 1;
            if (chunk.length < newPosition) {
                // Capacity doubles, or grows to exactly what is needed if that is larger. For
                // example, a 1024-byte chunk holding 1000 octets that receives 100 more grows to
                // max(2048, 1100) = 2048 bytes.
                byte[] temp = new byte[Math.max(chunk.length << 1, newPosition)];

                System.arraycopy(chunk, 0, temp, 0, chunkPos);
                chunk = temp;
            }
            chunk[chunkPos] = (byte) b;
            chunkPos = newPosition;
        }

        public void putOctets(byte[] buffer, int offset, int length)
                throws ASN1Exception {
            // The last test catches int overflow in offset + length. Bad arguments surface as an
            // ASN1Exception that wraps IndexOutOfBoundsException.
            if (offset < 0 || offset > buffer.length || length < 0 ||
                    offset + length > buffer.length || offset + length < 0) {
                throw new ASN1Exception(new IndexOutOfBoundsException());
            }
            // A zero-length write is accepted after validation and changes nothing.
            if (length != 0) {
                int newPosition = chunkPos + length;
                if (chunk.length < newPosition) {
                    byte[] temp = new byte[Math.max(chunk.length << 1, newPosition)];

                    System.arraycopy(chunk, 0, temp, 0, chunkPos);
                    chunk = temp;
                }
                System.arraycopy(buffer, offset, chunk, chunkPos, length);
                chunkPos = newPosition;
            }
        }

        public int writeTo(OutputStream output)
                throws ASN1Exception, IOException {
            output.write(chunk, 0, chunkPos);
            return chunkPos;
        }
    }

    /**
     * Uses the same tag-length-children scheme as TaggedConstructedNode, but it buffers runs of
     * octets in PrimitivesNode children and has no buffered flag. In this class isIndefinite
     * reports the raw indefinite setting.
     */
    class ConstructedNode implements ParseTreeNode {
        Vector children = new Vector();
        boolean indefinite;
        int tag;
        int totLen;
        boolean finished;

        protected ConstructedNode(int tag, boolean indefinite) {
            this.indefinite = indefinite;
            // Stores the tag with the constructed bit already set. OutputStream.write keeps only
            // the low eight bits, so the tag must fit in a single octet.
            this.tag = tag | 0x20;
            this.totLen = 0;
            this.finished = false;
        }

        private ParseTreeNode addPrimitivesNode() {
            ParseTreeNode obj = new PrimitivesNode();

            children.addElement(obj);
            return obj;
        }

        /**
         * Writes the BER length as 0x80 for indefinite length, as a single octet for lengths below
         * 128, and otherwise in long form as a count octet with the high bit set followed by
         * big-endian length bytes.
         */
        private void writeTagLength(OutputStream output)
                throws ASN1Exception, IOException {
            output.write(tag);
            if (indefinite) {
                output.write(0x80);
            } else if (totLen == 0) {
                output.write(0x0);
            } else if (totLen < 128) {
                output.write(totLen);
            } else {
                String s = Integer.toString(totLen);
                // BigInteger.toByteArray gives big-endian two's complement, which can begin with a
                // zero sign byte. For 200 it gives {0x00, 0xC8}; dropping the zero leaves one
                // byte, so 0x81 0xC8 is written. For 300 it gives {0x01, 0x2C}, written as 0x82
                // 0x01 0x2C.
                byte[] buf = new BigInteger(s).toByteArray();
                int len = buf.length;
                int ofs = 0;

                if (buf[0] == 0) {
                    ofs = 1;
                    len--;
                }
                output.write(len | 0x80);
                output.write(buf, ofs, len);
            }
        }

        /**
         * Add a new object to this tuple.
         */
        public void add(ParseTreeNode obj) {
            children.addElement(obj);
        }

        /**
         * Sums the encoded size of every child, so nested constructed children must be finished
         * first. For an indefinite node the total stays 0.
         */
        public void finish() {
            totLen = 0;
            if (!indefinite) {
                for (Enumeration en = children.elements(); en.
                        hasMoreElements(); ) {
                    Object o = en.nextElement();

                    // Any child that is not a PrimitivesNode is cast to ConstructedNode, so only
                    // these two types may be added.
                    if (o instanceof PrimitivesNode) {
                        totLen += ((PrimitivesNode) o).getContentLength();
                    } else {
                        totLen += ((ConstructedNode) o).getContentLength();
                    }
                }
            }
            finished = true;
        }

        /**
         * Returns the length of the object.
         */
        public int getContentLength() {
            // One octet for the tag
            int l = 1;
            if (indefinite) {
                // 0x80 length octet and two end-of-contents octets
                l += 3;
            } else {
                // Despite its name, this returns the full encoded size of tag, length and
                // contents. Each threshold adds one long-form length byte. For totLen 200 it
                // returns 200 + 3, and for totLen 300 it returns 300 + 4, matching
                // writeTagLength's output.
                if (totLen > 127) {
                    if (totLen > 255) {
                        if (totLen > 65535) {
                            if (totLen > 16777215) {
                                l++;
                            }
                            l++;
                        }
                        l++;
                    }
                    l++;
                }
                l++;
            }
            return totLen + l;
        }

        public boolean isIndefinite() {
            return indefinite;
        }

        public void putOctet(int b)
                throws ASN1Exception {
            ParseTreeNode p;

            try {
                // Consecutive octets go into the last buffer child so they share one chunk. If the
                // last child is a nested node, or there are no children yet (Vector.lastElement
                // throws), a new buffer starts, which keeps contents in write order.
                p = (ParseTreeNode) children.lastElement();
                if (p instanceof ConstructedNode) {
                    p = addPrimitivesNode();
                }
            } catch (NoSuchElementException e) {
                p = addPrimitivesNode();
            }
            p.putOctet(b);
        }

        public void putOctets(byte[] buffer, int offset, int length)
                throws ASN1Exception {
            ParseTreeNode p;

            try {
                p = (ParseTreeNode) children.lastElement();
                if (p instanceof ConstructedNode) {
                    p = addPrimitivesNode();
                }
            } catch (NoSuchElementException e) {
                p = addPrimitivesNode();
            }
            p.putOctets(buffer, offset, length);
        }

        /**
         * Finishes itself on demand but not its children, so nested nodes must already be finished
         * for totLen to be correct.
         */
        public int writeTo(OutputStream output)
                throws ASN1Exception, IOException {
            if (!finished) {
                finish();
            }

            writeTagLength(output);
            for (Enumeration en = children.elements(); en.hasMoreElements(); ) {
                ((ParseTreeNode) en.nextElement()).writeTo(output);
            }
            return getContentLength();
        }
    }

    /**
     * Stands in for the absent node when no constructed node is open. Because it reports itself as
     * indefinite, EncBufTree writes octets straight to the output and this node's own methods
     * discard everything.
     */
    class EmptyNode implements ParseTreeNode {
        /**
         * Returns the length of the object.
         */
        public int getContentLength() {
            return 0;
        }

        public boolean isIndefinite() {
            return true;
        }

        public void putOctet(int i)
                throws ASN1Exception {
        }

        public void putOctets(byte[] buffer, int offset, int length)
                throws ASN1Exception {
        }

        public int writeTo(OutputStream output)
                throws ASN1Exception, IOException {
            return 0;
        }
    }

    /**
     * Same growable buffer as ChunkNode; it serves as the content buffer for ConstructedNode.
     */
    class PrimitivesNode implements ParseTreeNode {
        byte[] chunk;
        int chunkPos;

        protected PrimitivesNode() {
            this(1024);
        }

        protected PrimitivesNode(int initialCapacity) {
            chunk = new byte[initialCapacity];
            chunkPos = 0;
        }

        /**
         * Returns the length of the object.
         */
        public int getContentLength() {
            return chunkPos;
        }

        public void init() {
            chunkPos = 0;
        }

        public boolean isIndefinite() {
            return false;
        }

        public void putOctet(int b)
                throws ASN1Exception {
            int newPosition = chunkPos + 1;
            if (chunk.length < newPosition) {
                byte[] temp = new byte[Math.max(chunk.length << 1, newPosition)];

                System.arraycopy(chunk, 0, temp, 0, chunkPos);
                chunk = temp;
            }
            chunk[chunkPos] = (byte) b;
            chunkPos = newPosition;
        }

        public void putOctets(byte[] buffer, int offset, int length)
                throws ASN1Exception {
            if (offset < 0 || offset > buffer.length || length < 0 ||
                    offset + length > buffer.length || offset + length < 0) {
                throw new ASN1Exception(new IndexOutOfBoundsException());
            }
            if (length != 0) {
                int newPosition = chunkPos + length;
                if (chunk.length < newPosition) {
                    byte[] temp = new byte[Math.max(chunk.length << 1, newPosition)];

                    System.arraycopy(chunk, 0, temp, 0, chunkPos);
                    chunk = temp;
                }
                System.arraycopy(buffer, offset, chunk, chunkPos, length);
                chunkPos = newPosition;
            }
        }

        public int writeTo(OutputStream output)
                throws ASN1Exception, IOException {
            output.write(chunk, 0, chunkPos);
            return chunkPos;
        }
    }

    /**
     * Has the same behaviour as EmptyNode: it reports itself as indefinite, stores nothing and
     * writes nothing.
     */
    class RootPrimitivesNode implements ParseTreeNode {
        /**
         * Returns the length of the object.
         */
        public int getContentLength() {
            return 0;
        }

        public boolean isIndefinite() {
            return true;
        }

        public void putOctet(int i)
                throws ASN1Exception {
        }

        public void putOctets(byte[] buffer, int offset, int length)
                throws ASN1Exception {
        }

        public int writeTo(OutputStream output)
                throws ASN1Exception, IOException {
            return 0;
        }
    }

    /**
     * The node type EncBufTree pushes on its stack. Its children are ChunkNode runs of content
     * octets interleaved with nested TaggedConstructedNode children, in the order they were
     * written.
     */
    class TaggedConstructedNode implements ParseTreeNode {
        Vector children = new Vector();
        boolean indefinite;
        /**
         * Set by addConstructedNode when the parent is buffered. An indefinite node that is
         * buffered must hold its bytes in memory like a definite one, because its parent cannot
         * write anything until it closes itself.
         */
        boolean buffered;
        int tag;
        int totLen;
        boolean finished;

        protected TaggedConstructedNode(int tag, boolean indefinite) {
            this.indefinite = indefinite;
            this.tag = tag | 0x20;
            this.totLen = 0;
            this.finished = false;
        }

        /**
         * Starts a new ChunkNode content run at the end of the child list.
         */
        private ParseTreeNode addPrimitivesNode2() {
            ParseTreeNode obj = new ChunkNode();

            children.addElement(obj);

            return obj;
        }

        private void writeTagLength2(OutputStream output)
                throws ASN1Exception, IOException {
            output.write(tag);
            if (indefinite) {
                output.write(0x80);
            } else {
                if (totLen == 0) {
                    output.write(0x0);
                } else if (totLen < 128) {
                    output.write(totLen);
                } else {
                    // Long form, worked as in the BigInteger example: strip a leading zero sign
                    // byte, then write a count octet with the high bit set followed by the length
                    // bytes.
                    String s = Integer.toString(totLen);
                    byte[] buf = new BigInteger(s).toByteArray();
                    int len = buf.length;
                    int ofs = 0;

                    if (buf[0] == 0x0) {
                        ofs = 0x1;
                        len--;
                    }
                    output.write(len | 0x80);
                    output.write(buf, ofs, len);
                }
            }
        }

        /**
         * Add a new object to this object tree.
         */
        public void add(ParseTreeNode obj) {
            children.addElement(obj);
        }

        /**
         * Computes the total length of this object's contents.
         */
        public void finish() {
            totLen = 0;
            // Uses isIndefinite rather than the raw flag, so a buffered indefinite node still sums
            // its children and its parent gets its true size. A direct-streaming node keeps totLen
            // at 0, but it can only sit under another direct node, where no size is ever needed.
            if (!isIndefinite()) {
                for (Enumeration en = children.elements(); en.
                        hasMoreElements(); ) {
                    Object o = en.nextElement();

                    if (o instanceof ChunkNode) {
                        totLen += ((ChunkNode) o).getContentLength();
                    } else {
                        totLen += ((TaggedConstructedNode) o).
                                getContentLength();
                    }
                }
            }
            finished = true;
        }

        /**
         * Returns the length of the object.
         */
        public int getContentLength() {
            int i = 0;
            // One octet for the tag
            int j = 1;

            if (indefinite) {
                // 0x80 length octet and two end-of-contents octets
                j += 3;
            } else {
                // Counts tag and length octets exactly as writeTagLength2 emits them. Definite
                // totLen 100 gives 102, and totLen 70000 gives 70000 + 5 (tag, 0x83 and three
                // length bytes). An indefinite node adds 4 for the tag, 0x80 and the two
                // end-of-contents octets.
                if (totLen > 127) {
                    if (totLen > 255) {
                        if (totLen > 65535) {
                            if (totLen > 16777215) {
                                j++;
                            }
                            j++;
                        }
                        j++;
                    }
                    j += 1;
                }
                j++;
            }

            i = totLen;

            return j + i;
        }

        /**
         * True when this node writes straight to the output, i.e. it is indefinite and not
         * buffered.
         */
        public boolean isIndefinite() {
            return indefinite && !buffered;
        }

        /**
         * Uses the same coalescing as ConstructedNode.putOctet. Octets written after a nested node
         * closes start a fresh ChunkNode after it, which keeps the encoding order.
         */
        public void putOctet(int b)
                throws ASN1Exception {
            ParseTreeNode p;

            try {
                p = (ParseTreeNode) children.lastElement();
                if (p instanceof TaggedConstructedNode) {
                    p = addPrimitivesNode2();
                }
            } catch (NoSuchElementException e) {
                p = addPrimitivesNode2();
            }
            p.putOctet(b);
        }

        public void putOctets(byte[] buffer, int offset, int length)
                throws ASN1Exception {
            ParseTreeNode p;
            try {
                p = (ParseTreeNode) children.lastElement();
                if (p instanceof TaggedConstructedNode) {
                    p = addPrimitivesNode2();
                }
            } catch (NoSuchElementException e) {
                p = addPrimitivesNode2();
            }
            p.putOctets(buffer, offset, length);
        }

        /**
         * Only reached for buffered nodes. endOf never calls it on a direct-streaming node, whose
         * header and end-of-contents are written separately.
         */
        public int writeTo(OutputStream output)
                throws ASN1Exception, IOException {
            if (!finished) {
                finish();
            }
            writeTagLength2(output);
            for (Enumeration en = children.elements(); en.hasMoreElements(); ) {
                ((ParseTreeNode) en.nextElement()).writeTo(output);
            }
            if (indefinite) {
                // end-of-contents
                output.write(0);
                output.write(0);
            }
            return getContentLength();
        }
    }
}
