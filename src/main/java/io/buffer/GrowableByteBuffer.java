package io.buffer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.SequenceInputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stream.EmptyInputStream;

/**
 * Output stream that keeps its bytes in a list of chunks, so growing never copies earlier data.
 * Every chunk before the current one is full, so the first count bytes can be read chunk by chunk
 * in list order.
 */
public class GrowableByteBuffer extends OutputStream {
	public final List<byte[]> buffers;
	/**
	 * The index of the current buffer.
	 */
	public int bufferIndex;

	/**
	 * The total count of bytes in all the filled buffers.
	 */
	public int flushedCount;

	/**
	 * The current buffer.
	 */
	public byte[] currentBuffer;

	/**
	 * The total count of bytes written.
	 */
	public int count;

	public final static byte[] EMPTY = new byte[0];

	/**
	 * Creates a new byte array output stream. The buffer capacity is initially 1024
	 * bytes, though its size increases if necessary.
	 */
	public GrowableByteBuffer() {
		this(1024);
	}

	/**
	 * Creates a new byte array output stream, with a buffer capacity of the
	 * specified size, in bytes.
	 * 
	 * @param size number of bytes to be allocated initially
	 * @throws IllegalArgumentException if size is negative
	 */
	public GrowableByteBuffer(int size) {
		this.buffers = new ArrayList<>();
		if (size < 0) {
			throw new IllegalArgumentException("Negative initial size: " + size);
		}
		synchronized (this) {
			addBuffer(size);
		}
	}

	/**
	 * After reset the next existing chunk is reused. Otherwise a new chunk is allocated, at least
	 * twice the current length and at least newcount minus flushedCount: with a full 1024 chunk
	 * and newcount 3000, max(2048, 3000) gives 3000.
	 */
	public final void addBuffer(int newcount) {
		if (bufferIndex < buffers.size() - 1) {
			// reuse existing buffer
			flushedCount += currentBuffer.length;
			bufferIndex++;
			currentBuffer = buffers.get(bufferIndex);
		} else {
			// allocate new buffer
			int newBufferSize;
			if (currentBuffer == null) {
				newBufferSize = newcount;
				flushedCount = 0;
			} else {
				newBufferSize = Math.max(currentBuffer.length << 1, newcount - flushedCount);
				flushedCount += currentBuffer.length;
			}

			bufferIndex++;
			currentBuffer = new byte[newBufferSize];
			buffers.add(currentBuffer);
		}
	}

	/**
	 * Reads the whole stream and returns its content as a new input stream.
	 */
	public static InputStream fromStream(InputStream is) throws IOException {
		GrowableByteBuffer buffer = new GrowableByteBuffer();
		buffer.readFrom(is);
		return buffer.toInputStream();
	}

	/**
	 * Get Input Stream
	 */
	public final synchronized InputStream toInputStream() {
		// The returned stream reads the chunk arrays directly, so writes after reset change what
		// it yields.
		int remaining = count;
		if (remaining == 0) {
			return new EmptyInputStream();
		}
		List<InputStream> list = new ArrayList<>(buffers.size());
		for (byte[] buf : buffers) {
			int c = Math.min(buf.length, remaining);
			list.add(new ByteArrayInputStream(buf, 0, c));
			remaining -= c;
			if (remaining == 0) {
				break;
			}
		}
		return new SequenceInputStream(Collections.enumeration(list));
	}

	/**
	 * Get bytes
	 */
	public synchronized byte[] toByteArray() {
		int remaining = count;
		if (remaining == 0) {
			// Every empty result is this one shared array.
			return EMPTY;
		}
		byte newbuf[] = new byte[remaining];
		int pos = 0;
		for (byte[] buf : buffers) {
			int c = Math.min(buf.length, remaining);
			System.arraycopy(buf, 0, newbuf, pos, c);
			pos += c;
			remaining -= c;
			if (remaining == 0) {
				break;
			}
		}
		return newbuf;
	}

	/**
	 * Reads the stream to its end into the buffer.
	 * 
	 * @return the number of bytes read
	 */
	public synchronized int readFrom(InputStream in) throws IOException {
		int totalBytesRead = 0;
		int end = count - flushedCount;
		int actuallyRead = in.read(currentBuffer, end, currentBuffer.length - end);

		while (actuallyRead != -1) {
			totalBytesRead += actuallyRead;
			end += actuallyRead;
			count += actuallyRead;
			if (end == currentBuffer.length) {
				// Passing the current length makes a new chunk exactly twice as long, for example
				// 1024 to 2048.
				addBuffer(Math.max(currentBuffer.length, 1));
				end = 0;
			}
			actuallyRead = in.read(currentBuffer, end, currentBuffer.length - end);
		}

		return totalBytesRead;
	}

	/**
	 * Writes the written bytes to the given stream.
	 */
	public synchronized void writeTo(OutputStream out) throws IOException {
		int remaining = count;
		for (byte[] buf : buffers) {
			int c = Math.min(buf.length, remaining);
			out.write(buf, 0, c);
			remaining -= c;
			if (remaining == 0) {
				break;
			}
		}
	}

	/**
	 * Reset the buffer
	 */
	public synchronized void reset() {
		// Chunks are kept for reuse. The first one always exists because the constructor adds it.
		count = 0;
		flushedCount = 0;
		bufferIndex = 0;
		currentBuffer = buffers.get(bufferIndex);
	}

	@Override
	public synchronized void write(int b) {
		int currentBufferOffset = count - flushedCount;

		if (currentBufferOffset == currentBuffer.length) {
			int newcount = count + 1;
			addBuffer(newcount);
			currentBufferOffset = 0;
		}

		currentBuffer[currentBufferOffset] = (byte) b;

		count++;
	}

	@Override
	public void write(byte[] b, int off, int len) {
		// The off + len < 0 test catches int overflow of the sum. Empty writes return before
		// touching any state.
		if ((off < 0) || (off > b.length) || (len < 0) || ((off + len) > b.length) || ((off + len) < 0)) {
			throw new IndexOutOfBoundsException();
		} else if (len == 0) {
			return;
		}

		synchronized (this) {
			int newcount = count + len;
			int remaining = len;
			int inBufferPos = count - flushedCount;
			while (remaining > 0) {
				int part = Math.min(remaining, currentBuffer.length - inBufferPos);
				// The source index skips bytes already copied: with off 10, len 100 and remaining
				// 70 it is 40.
				System.arraycopy(b, off + len - remaining, currentBuffer, inBufferPos, part);
				remaining -= part;
				if (remaining > 0) {
					// A newly allocated chunk holds all remaining bytes. A reused one may not, and
					// then the loop continues.
					addBuffer(newcount);
					inBufferPos = 0;
				}
			}
			count = newcount;
		}
	}

	/**
	 * Closing changes nothing, and the buffer stays usable.
	 */
	@Override
	public void close() throws IOException {
		// nothing to do
	}

	/**
	 * Get encoded String
	 * 
	 * @param charset Encoded format
	 */
	public String toEncodedString(String charset) throws UnsupportedEncodingException {
		return new String(toByteArray(), charset);
	}

	public synchronized int size() {
		return count;
	}

	@Override
	public String toString() {
		return new String(toByteArray());
	}
}
