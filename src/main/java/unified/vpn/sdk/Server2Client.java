/*
 * Keeps a TCP client connection to a fixed default or given host and port on a background thread
 * and passes each length-prefixed text message it receives to a listener. start launches a single
 * MessageReaderThread. Each pass of its loop connects if needed, sets up a MessageWriter and a
 * MessageReader around the socket, reads at most one message, then sleeps five seconds. When the
 * stream ends or fails, the thread closes everything and reconnects on a later pass. stop clears
 * the running flag, interrupts and closes the thread, and drops it so that start can create a new
 * one.
 */
package unified.vpn.sdk;

import android.os.SystemClock;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.Socket;
import java.nio.ByteBuffer;

public class Server2Client {

    public final Logger logger = Logger.create("Server2Client");

    final public String host;
    final public int port;

    /**
     * Called on the reader thread for each message; while it is null, messages are only logged.
     */
    public ServerMessageListener listener;
    /**
     * Non-null between start and stop; start does nothing while it is set.
     */
    public MessageReaderThread readerThread;

    public Server2Client() {
        this("100.64.250.1", 5555);
    }

    public Server2Client(String host, int port) {
        this.host = host;
        this.port = port;
    }

    public class MessageReaderThread extends Thread {

        /**
         * Set to true inside run(). A stop() before that interrupts the thread, so the loop
         * never starts.
         */
        public boolean running = false;
        /**
         * Null until a connection succeeds and again after the stream ends, which makes the next
         * pass reconnect.
         */
        public Socket socket;
        public MessageReader inputReader;
        public MessageWriter writer;

        private MessageReaderThread() {
        }

        /**
         * Tears down in order: it stops the writer, closes the reader's stream, then closes the
         * socket. The writer and reader are nulled so run can recreate them, but socket is not, so
         * run nulls it itself after calling close.
         */
        public void close() {
            if (writer != null) {
                writer.quit();
                writer = null;
            }

            if (inputReader != null) {
                try {
                    inputReader.stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                inputReader = null;
            }

            try {
                if (socket != null) {
                    socket.close();
                }
            } catch (IOException e) {
                logger.error(e, "close failed");
            }
        }

        @Override
        public void run() {
            this.running = true;

            // Each pass handles at most one message and then sleeps 5000 ms, so messages are read
            // no faster than one every five seconds.
            while (!isInterrupted() && running) {
                String msg = null;
                int size;

                try {
                    // Connects only while no connection is open. If connecting throws, socket
                    // stays null, and the pass goes straight to the sleep.
                    if (socket == null) {
                        socket = new Socket(host, port);
                    }
                } catch (Throwable th) {
                    logger.error(th, "failed");
                }
                // open connection if not already
                if (socket != null) {

                    // Set up once per connection; if the output stream cannot be opened, writer
                    // stays null and the next pass tries again.
                    if (writer == null) {
                        MessageWriter messageWriter;
                        if (socket.isConnected()) {
                            try {
                                OutputStreamWriter streamWriter = new OutputStreamWriter(socket.getOutputStream());
                                // Autoflush is on, so println, printf and format send the buffered
                                // text at once.
                                PrintWriter printWriter = new PrintWriter(new BufferedWriter(streamWriter), true);
                                messageWriter = new MessageWriter(printWriter);
                            } catch (IOException e) {
                                MessageWriter.LOG.error(e, "failed");
                                messageWriter = null;
                            }
                        } else {
                            messageWriter = null;
                        }
                        writer = messageWriter;
                        if (messageWriter != null) {
                            messageWriter.start();
                        }
                    }

                    // Same per-connection setup for reading; on failure inputReader stays null and
                    // this pass reads nothing.
                    if (inputReader == null) {
                        MessageReader messageReader;
                        if (socket.isConnected()) {
                            try {
                                messageReader = new MessageReader(socket.getInputStream());
                            } catch (Throwable th) {
                                MessageReader.LOG.error(th, "failed");
                                messageReader = null;
                            }
                        } else {
                            MessageReader.LOG.error("not connected");
                            messageReader = null;
                        }
                        inputReader = messageReader;
                    }

                    if (inputReader != null) {
                        Logger readerLog = MessageReader.LOG;
                        readerLog.debug("Read message");
                        InputStream stream = inputReader.stream;
                        readerLog.debug("Read message size");
                        // the message is prefixed with its length as a 4-byte big-endian int
                        // Set when the stream ends or fails: the connection is then closed, and
                        // the next pass opens a new one.
                        boolean ended = false;
                        try {
                            byte[] sizeBuf = new byte[4];
                            readerLog.debug("Try to read size buf");
                            // A read can return fewer bytes than requested, so it repeats until
                            // 4 bytes arrive. At end of stream size is 0, and the range check
                            // below rejects it.
                            for (int got = 0; got < 4 && !ended; ) {
                                int n = stream.read(sizeBuf, got, 4 - got);
                                ended = n < 0;
                                got += n;
                            }
                            if (ended) {
                                readerLog.error("failed to read len from stream");
                            }
                            ByteBuffer buffer = ByteBuffer.wrap(sizeBuf);
                            readerLog.debug("Getting size int");
                            // ByteBuffer reads big-endian by default, so the bytes 00 00 01 00
                            // give a size of 256.
                            size = ended ? 0 : buffer.getInt();
                        } catch (IOException e) {
                            readerLog.error(e, "failed");
                            size = 0;
                            ended = true;
                        }
                        // Accepts lengths from 1 to 67108864 bytes (64 MiB). Any other length
                        // skips the body and drops the message, but the connection stays open
                        // unless the stream ended, and the next pass reads the next 4 bytes as a
                        // length.
                        if (size > 0 && size <= 67108864) {
                            readerLog.debug("size = %d", size);
                            readerLog.debug("Read message bytes");
                            byte[] data = new byte[size];
                            int offset = 0;
                            int read = 0;
                            // A read can return fewer bytes than requested, so it repeats until
                            // size bytes arrive. A stream that ends first delivers nothing.
                            while (offset < size && read >= 0) {
                                try {
                                    read = stream.read(data, offset, size - offset);
                                    offset += read;
                                } catch (IOException e) {
                                    readerLog.error(e, "failed to read");
                                    data = null;
                                    ended = true;
                                    break;
                                }
                            }
                            if (read < 0) {
                                data = null;
                                ended = true;
                            }
                            if (data != null) {
                                // Decoded with the platform default charset.
                                msg = new String(data);
                            } else {
                                readerLog.error("got null as data");
                            }
                        } else {
                            readerLog.error("invalid size = %d", size);
                        }
                        if (msg != null) {
                            logger.debug(msg);
                            if (listener != null) {
                                // Runs on the reader thread, so time spent in the listener delays
                                // the next read.
                                listener.onServerMessage(msg);
                            }
                        }
                        // Nulling socket after close makes the next pass open a fresh connection
                        // instead of reusing the closed one.
                        if (ended) {
                            close();
                            socket = null;
                        }
                    }
                }

                // exit on stopped
                if (!running) {
                    break;
                }
                // SystemClock.sleep ignores interrupts, so a stop that arrives during this sleep
                // takes effect only when the sleep ends and the loop condition is checked again.
                SystemClock.sleep(5000);
            }
            // Cleans up when the loop exits; stop may already have called close from its own
            // thread.
            close();
        }

    }

    public void setListener(ServerMessageListener listener) {
        this.listener = listener;
    }


    public void start() {
        logger.verbose("a = %s, b = %d", host, port);
        // Only one reader thread exists at a time, so repeated start calls while it runs are
        // ignored.
        if (readerThread == null) {
            logger.debug("init with %s:%d", host, port);
            readerThread = new MessageReaderThread();
            readerThread.start();
        }
    }

    public void stop() {
        if (readerThread != null) {
            logger.verbose("notifyStopped");

            // running is cleared before the interrupt, so a pass already under way exits at the
            // running check instead of sleeping again.
            readerThread.running = false;
            readerThread.interrupt();
            // Closing the socket from this thread unblocks a read in progress on the reader
            // thread, which then fails with an IOException and ends its pass.
            readerThread.close();

            // Dropping the reference lets a later start create a new thread.
            readerThread = null;
        } else {
            logger.verbose("not running");
        }
    }
}
