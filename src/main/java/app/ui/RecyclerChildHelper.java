/*
 * Constructor overloads pick the role and fill the shared fields target, store, hiddenViews, extra
 * and handle with that role's objects. Methods cast those fields back to their role's types, so
 * each method works only on an instance built by the matching constructor. In the RecyclerView
 * role, store marks hidden slots by raw child index and hiddenViews lists the hidden views;
 * attach, detach and lookup go through offsetToRawIndex to translate visible offsets into raw
 * parent indices. The shader role does all its GL work in the constructor and leaves name maps for
 * lookups, while consume and onSuccess are the entry points of the section reader and image roles.
 */
package app.ui;

import android.graphics.drawable.Drawable;
import android.opengl.GLES20;
import android.util.Log;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import se.sytania.dcostream.TitleActivity;

/**
 * One class serving several roles, picked by {@code kind}: an image target for the title
 * screen (0), a plain data holder (1), a GL shader program (2), a transport stream section
 * reader (3) and the child helper of a RecyclerView (4).
 */
public final class RecyclerChildHelper implements coil.target.Target, androidx.media3.extractor.ts.SectionPayloadReader
{

    /**
     * Per kind: the ChildHelper callback whose field a is the RecyclerView (4), the VorbisIdHeader
     * (1), the TitleActivity (0), a 5-byte scratch bit array (3), or the attribute array indexed
     * by attribute index (2).
     */
    public final Object target;
    public final int kind;
    /**
     * Per kind: the hidden-slot Bucket keyed by raw child index (4), the config (1), the gradient
     * container (0), the readers of the current section keyed by stream type or PID (3), or the
     * uniform array (2).
     */
    public final Object store;
    /**
     * Per kind: the list of hidden child views (4), the mode array (1), the secondary view (0),
     * the TsExtractor (3), or the uniform map by name (2).
     */
    public final Object hiddenViews;
    /**
     * Per kind: unset (4), the byte data (1), the primary view (0), the PIDs of the current
     * section by key (3), or the attribute map by name (2).
     */
    public Object extra;
    /**
     * Per kind: 0 (4), the count (1), the image request generation (0), this reader's own PID (3),
     * or the GL program id (2).
     */
    public int handle;

    /**
     * RecyclerView role; the hidden list starts empty.
     */
    public RecyclerChildHelper(androidx.recyclerview.widget.ChildHelper.Callback callback)
    {
        handle = 0;
        kind = 4;
        target = callback;
        hiddenViews = new ArrayList();
        store = new androidx.recyclerview.widget.ChildHelper.Bucket(5);
    }

    /**
     * Holder role: keeps the five values exactly as given, with no checks and no copying of the
     * byte array.
     */
    public RecyclerChildHelper(androidx.media3.extractor.VorbisUtil.VorbisIdHeader owner, G1.l_2 config, byte[] data, androidx.media3.extractor.VorbisUtil.Mode[] parts, int count)
    {
        kind = 1;
        target = owner;
        store = config;
        extra = data;
        hiddenViews = parts;
        handle = count;
    }


    /**
     * Image role: the generation is stored so onSuccess can tell whether this request is still the
     * activity's latest.
     */
    public RecyclerChildHelper(int generation, View primaryView, View secondaryView, FrameLayout container,
                               TitleActivity titleActivity)
    {
        kind = 0;
        handle = generation;
        this.target = titleActivity;
        this.store = container;
        this.extra = primaryView;
        this.hiddenViews = secondaryView;
    }


    /**
     * Section reader role. The scratch array holds 5 bytes, the largest group consume decodes at
     * once, and pid is the PID this reader itself is registered under.
     */
    public RecyclerChildHelper(androidx.media3.extractor.ts.TsExtractor extractor, int pid)
    {
        kind = 3;

        hiddenViews = extractor;
        target = new androidx.media3.common.util.ParsableBitArray(new byte[5], 5);
        store = new SparseArray();
        extra = new SparseIntArray();
        handle = pid;
    }

    /**
     * Shader role: builds, links and activates a program from the two sources, then records every
     * active attribute and uniform together with its location.
     */
    public RecyclerChildHelper(String vertexSource, String fragmentSource) throws o0.e_2
    {
        kind = 2;

        // The program id is kept in handle for the queries below and for enableAttribute.
        handle = GLES20.glCreateProgram();
        o0.a_2.checkGlError();

        // Vertex shader first, then fragment. Both must be attached before glLinkProgram, because
        // linking uses the shaders attached at that moment.
        compileShader(handle, GLES20.GL_VERTEX_SHADER, vertexSource);
        compileShader(handle, GLES20.GL_FRAGMENT_SHADER, fragmentSource);

        // Link and check for errors.
        GLES20.glLinkProgram(handle);
        // GL queries write their results into arrays, so single values use one-element arrays here
        // and below.
        int[] linkStatus = new int[1];
        GLES20.glGetProgramiv(handle, GLES20.GL_LINK_STATUS, linkStatus, 0);
        o0.a_2.checkGlException("Unable to link shader program: \n" + GLES20.glGetProgramInfoLog(handle),
                linkStatus[0] == GLES20.GL_TRUE);
        // Leaves the program current in the calling thread's GL context once the constructor
        // returns.
        GLES20.glUseProgram(handle);

        extra = new HashMap<String, i1.d_2>();
        int[] attributeCount = new int[1];
        GLES20.glGetProgramiv(handle, GLES20.GL_ACTIVE_ATTRIBUTES, attributeCount, 0);

        target = new i1.d_2[attributeCount[0]];
        for (int i = 0, programId = handle; i < attributeCount[0]; i++)
        {
            int[] maxLength = new int[1];
            // The maximum length includes the terminating zero, so the buffer fits the longest
            // name; the value is the same on every pass.
            GLES20.glGetProgramiv(programId, GLES20.GL_ACTIVE_ATTRIBUTE_MAX_LENGTH, maxLength, 0);

            int[] length = new int[1];
            int[] size = new int[1];
            int[] type = new int[1];

            byte[] nameBytes = new byte[maxLength[0]];
            GLES20.glGetActiveAttrib(programId, i, maxLength[0], length, 0, size, 0, type, 0, nameBytes, 0);

            // The name ends at the first zero byte, or fills the whole buffer if there is none.
            // Example: "a_Position" in a 16-byte buffer gives nameLength 10.
            int nameLength = nameBytes.length;
            for (int j = 0; j < nameLength; j++)
            {
                if (nameBytes[j] == 0)
                {
                    nameLength = j;
                    break;
                }
            }
            String name = new String(nameBytes, 0, nameLength);

            // The location is looked up by name because it can differ from the index i; each
            // attribute keeps both.
            int loc = GLES20.glGetAttribLocation(programId, name);
            i1.d_2 attribute = new i1.d_2(name, i, loc);

            ((i1.d_2[]) target)[i] = attribute;
            ((HashMap<String, i1.d_2>) extra).put(name, attribute);
        }

        hiddenViews = new HashMap<String, i1.l_2>();
        int[] uniformCount = new int[1];
        GLES20.glGetProgramiv(handle, GLES20.GL_ACTIVE_UNIFORMS, uniformCount, 0);

        store = new i1.l_2[uniformCount[0]];
        for (int i = 0, programId = handle; i < uniformCount[0]; i++)
        {
            int[] maxLength = new int[1];
            GLES20.glGetProgramiv(programId, GLES20.GL_ACTIVE_UNIFORM_MAX_LENGTH, maxLength, 0);

            int[] size = new int[1];
            int[] type = new int[1];

            byte[] nameBytes = new byte[maxLength[0]];
            // The length GL writes goes to a throwaway array; the zero scan below finds the end of
            // the name instead.
            GLES20.glGetActiveUniform(programId, i, maxLength[0], new int[1], 0, size, 0, type, 0, nameBytes, 0);

            int nameLength = nameBytes.length;
            for (int j = 0; j < nameLength; j++)
            {
                if (nameBytes[j] == 0)
                {
                    nameLength = j;
                    break;
                }
            }
            String name = new String(nameBytes, 0, nameLength);

            int loc = GLES20.glGetUniformLocation(programId, name);
            // Uniforms keep their GL type where attributes keep their index.
            i1.l_2 uniform = new i1.l_2(name, loc, type[0]);

            ((i1.l_2[]) store)[i] = uniform;
            ((HashMap<String, i1.l_2>) hiddenViews).put(name, uniform);
        }

        o0.a_2.checkGlError();
    }

    /**
     * Compiles one shader of the given type, checks its compile status and attaches it to the
     * program.
     */
    public static void compileShader(int programId, int type, String source) throws o0.e_2
    {
        // Create shader object.
        int shader = GLES20.glCreateShader(type);

        // Compile shader.
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);

        // Check for compilation errors.
        int[] compileStatus = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compileStatus, 0);
        // The message carries the info log and the full source, and the compile status is passed
        // alongside it.
        o0.a_2.checkGlException(GLES20.glGetShaderInfoLog(shader) + ", source: \n" + source,
                compileStatus[0] == GLES20.GL_TRUE);

        // Attach to the program.
        GLES20.glAttachShader(programId, shader);
        // Deleting an attached shader only flags it in GL. The program can still use it, and GL
        // frees it once it is no longer attached to any program, so no shader handle needs
        // keeping.
        GLES20.glDeleteShader(shader);
        o0.a_2.checkGlError();
    }

    // Reads a program map section and sets up a reader for each elementary stream it lists.
    @Override
    public void consume(androidx.media3.common.util.ParsableByteArray sectionData)
    {
        // Byte 0 is the table id. A section whose id is not 2 is ignored before any state changes.
        if (sectionData.readUnsignedByte() != 2)
        {
            return;
        }
        androidx.media3.extractor.ts.TsExtractor extractor = (androidx.media3.extractor.ts.TsExtractor) hiddenViews;
        int mode = extractor.mode;
        List adjusters = extractor.timestampAdjusters;
        androidx.media3.common.util.TimestampAdjuster adjuster;
        // Outside modes 1 and 2, and unless remainingPmts is 1, each section appends a fresh
        // adjuster built from the first one. Otherwise the first adjuster is shared.
        if (mode != 1 && mode != 2 && extractor.remainingPmts != 1)
        {
            // The new adjuster starts from the first adjuster's first sample timestamp.
            adjuster = new androidx.media3.common.util.TimestampAdjuster(((androidx.media3.common.util.TimestampAdjuster) adjusters.get(0)).getFirstSampleTimestampUs());
            adjusters.add(adjuster);
        } else
        {
            adjuster = (androidx.media3.common.util.TimestampAdjuster) adjusters.get(0);
        }
        // When the top bit of byte 1 is clear, the rest of the section is ignored.
        if ((sectionData.readUnsignedByte() & 128) == 0)
        {
            return;
        }
        // Layout from here: byte 2 is skipped, the program number is in bytes 3 and 4, bytes 5 to
        // 7 are skipped, and the next two bytes hold the PCR PID.
        sectionData.skipBytes(1);
        int programNumber = sectionData.readUnsignedShort();
        sectionData.skipBytes(3);
        androidx.media3.common.util.ParsableBitArray scratch = (androidx.media3.common.util.ParsableBitArray) target;
        sectionData.readBytes(0, scratch.data, 2);
        scratch.setPosition(0);
        scratch.skipBits(3);
        // Takes the low 13 bits of the two bytes. Example: 0xE1 0x00 gives PID 256.
        extractor.pcrPid = scratch.readBits(13);
        sectionData.readBytes(0, scratch.data, 2);
        scratch.setPosition(0);
        scratch.skipBits(4);
        // The low 12 bits give the length of the program descriptors, which are skipped unread.
        // Example: 0xF0 0x06 skips 6 bytes.
        int programInfoLength = scratch.readBits(12);
        sectionData.skipBytes(programInfoLength);
        androidx.media3.extractor.ts.TsPayloadReader.Factory readerFactory = extractor.payloadReaderFactory;
        // In mode 2 the ID3 reader is created once per extractor, with stream type 21 and an empty
        // descriptor. It is reused below for every type 21 entry.
        if (extractor.mode == 2 && extractor.id3Reader == null)
        {
            o0.l_2 info = new o0.l_2(21, null, 0, null, androidx.media3.common.util.Util.EMPTY_BYTE_ARRAY);
            androidx.media3.extractor.ts.TsPayloadReader reader = readerFactory.createPayloadReader(21, info);
            extractor.id3Reader = reader;
            if (reader != null)
            {
                reader.init(adjuster, extractor.output, new androidx.media3.extractor.ts.TsPayloadReader.TrackIdGenerator(programNumber, 21, 8192));
            }
        }
        SparseArray<androidx.media3.extractor.ts.TsPayloadReader> readers = (SparseArray<androidx.media3.extractor.ts.TsPayloadReader>) store;
        // Both maps are cleared for each section, so they hold only this section's entries.
        readers.clear();
        SparseIntArray pids = (SparseIntArray) extra;
        pids.clear();
        int remaining = sectionData.bytesLeft();
        while (remaining > 0)
        {
            // Each entry starts with 5 bytes: an 8-bit stream type, 3 skipped bits, a 13-bit PID,
            // 4 skipped bits and a 12-bit descriptor length. Example: 1B E1 00 F0 00 gives type
            // 27, PID 256 and length 0.
            sectionData.readBytes(0, scratch.data, 5);
            scratch.setPosition(0);
            int streamType = scratch.readBits(8);
            scratch.skipBits(3);
            int elementaryPid = scratch.readBits(13);
            scratch.skipBits(4);
            int infoLength = scratch.readBits(12);
            int start = sectionData.position;
            int end = start + infoLength;
            // descriptorType stays -1 unless a recognised descriptor sets it, and a later match
            // overwrites an earlier one.
            int descriptorType = -1;
            String language = null;
            int audioType = 0;
            ArrayList<androidx.media3.extractor.ts.TsPayloadReader.DvbSubtitleInfo> subtitleInfos = null;
            while (sectionData.position < end)
            {
                int descriptorTag = sectionData.readUnsignedByte();
                int descriptorLength = sectionData.readUnsignedByte();
                int descriptorEnd = sectionData.position + descriptorLength;
                // A descriptor that runs past the entry stops the scan; the setPosition below
                // still moves to the entry's end.
                if (descriptorEnd > end)
                {
                    break;
                }
                if (descriptorTag == 5)
                {
                    // Four listed identifier values map to a descriptor type; any other value
                    // leaves descriptorType as it was.
                    long formatIdentifier = sectionData.readUnsignedInt();
                    if (formatIdentifier == 1094921523L)
                    {
                        descriptorType = 129;
                    } else if (formatIdentifier == 1161904947L)
                    {
                        descriptorType = 135;
                    } else if (formatIdentifier == 1094921524L)
                    {
                        descriptorType = 172;
                    } else if (formatIdentifier == 1212503619L)
                    {
                        descriptorType = 36;
                    }
                } else if (descriptorTag == 106)
                {
                    descriptorType = 129;
                } else if (descriptorTag == 122)
                {
                    descriptorType = 135;
                } else if (descriptorTag == 127)
                {
                    int extensionTag = sectionData.readUnsignedByte();
                    if (extensionTag == 21)
                    {
                        descriptorType = 172;
                    } else if (extensionTag == 14)
                    {
                        descriptorType = 136;
                    } else if (extensionTag == 33)
                    {
                        descriptorType = 139;
                    }
                } else if (descriptorTag == 123)
                {
                    descriptorType = 138;
                } else if (descriptorTag == 10)
                {
                    // Reads three bytes of language, trimmed, then one byte of audio type.
                    language = sectionData.readString(3, com.google.common.base.Charsets.UTF_8).trim();
                    audioType = sectionData.readUnsignedByte();
                } else if (descriptorTag == 89)
                {
                    // Reads 8-byte entries until the descriptor ends: a 3-byte language, one
                    // ignored byte and 4 data bytes. A second such descriptor in the same entry
                    // replaces the list.
                    subtitleInfos = new ArrayList<androidx.media3.extractor.ts.TsPayloadReader.DvbSubtitleInfo>();
                    while (sectionData.position < descriptorEnd)
                    {
                        String languageCode = sectionData.readString(3, com.google.common.base.Charsets.UTF_8).trim();
                        sectionData.readUnsignedByte();
                        byte[] data = new byte[4];
                        sectionData.readBytes(0, data, 4);
                        subtitleInfos.add(new androidx.media3.extractor.ts.TsPayloadReader.DvbSubtitleInfo(data, languageCode));
                    }
                    descriptorType = 89;
                } else if (descriptorTag == 111)
                {
                    descriptorType = 257;
                }
                // Skips whatever part of the descriptor was not read, so unknown or partly read
                // descriptors still leave the position on the next descriptor.
                sectionData.skipBytes(descriptorEnd - sectionData.position);
            }
            sectionData.setPosition(end);
            // The raw descriptor bytes from start to end are copied into esInfo alongside the
            // decoded values.
            o0.l_2 esInfo = new o0.l_2(descriptorType, language, audioType, subtitleInfos,
                    Arrays.copyOfRange(sectionData.data, start, end));
            // Stream types 6 and 5 take the type found in the descriptors, which is -1 when none
            // was recognised.
            if (streamType == 6 || streamType == 5)
            {
                streamType = descriptorType;
            }
            // Subtracts the 5 header bytes plus the descriptors, so the loop ends once every entry
            // is consumed.
            remaining -= infoLength + 5;
            int key;
            // Mode 2 keys by stream type, so at most one reader per type remains; other modes key
            // by PID.
            if (extractor.mode == 2)
            {
                key = streamType;
            } else
            {
                key = elementaryPid;
            }
            // Keys marked in extractor.trackIds by an earlier section are left alone. The loop after this
            // one marks every key kept here.
            if (!extractor.trackIds.get(key))
            {
                // The factory may return null. The PID is then still recorded and marked, but no
                // reader is registered for it.
                androidx.media3.extractor.ts.TsPayloadReader reader = extractor.mode == 2 && streamType == 21 ? extractor.id3Reader : readerFactory.createPayloadReader(streamType, esInfo);
                // In mode 2 the lowest PID for each stream type wins. 8192 is above every 13-bit
                // PID, so the first entry for a key always passes. Example: type 27 at PID 300 and
                // then at PID 256 keeps 256. Outside mode 2 a repeated PID overwrites the earlier
                // entry.
                if (extractor.mode != 2 || elementaryPid < pids.get(key, 8192))
                {
                    pids.put(key, elementaryPid);
                    readers.put(key, reader);
                }
            }
        }

        int count = pids.size();
        for (int index = 0; index < count; index++)
        {
            int key = pids.keyAt(index);
            int pid = pids.valueAt(index);
            // Marks are set only after the whole section is read, so duplicate keys inside one
            // section are settled above rather than blocked.
            extractor.trackIds.put(key, true);
            extractor.trackPids.put(pid, true);
            androidx.media3.extractor.ts.TsPayloadReader reader = (androidx.media3.extractor.ts.TsPayloadReader) readers.valueAt(index);
            if (reader != null)
            {
                // The ID3 reader was already initialised when it was created, so it is skipped
                // here.
                if (reader != extractor.id3Reader)
                {
                    reader.init(adjuster, extractor.output, new androidx.media3.extractor.ts.TsPayloadReader.TrackIdGenerator(programNumber, key, 8192));
                }
                extractor.tsPayloadReaders.put(pid, reader);
            }
        }
        // Mode 2 ends the tracks on the first program map section only and sets remainingPmts to
        // 0.
        if (extractor.mode == 2)
        {
            if (!extractor.tracksEnded)
            {
                extractor.output.endTracks();
                extractor.remainingPmts = 0;
                extractor.tracksEnded = true;
            }
        } else
        {
            // Drops the entry stored under this reader's own PID from extractor.tsPayloadReaders.
            extractor.tsPayloadReaders.remove(handle);
            int remainingPrograms;
            if (extractor.mode == 1)
            {
                remainingPrograms = 0;
            } else
            {
                // Mode 1 finishes after one section, while other modes count down. Example: with
                // remainingPmts 3, the tracks end on the third section.
                remainingPrograms = extractor.remainingPmts - 1;
            }
            extractor.remainingPmts = remainingPrograms;
            if (remainingPrograms == 0)
            {
                extractor.output.endTracks();
                extractor.tracksEnded = true;
            }
        }
    }

    /**
     * Nothing to set up: consume reads everything it needs from the extractor given to the
     * constructor.
     */
    @Override
    public void init(androidx.media3.common.util.TimestampAdjuster adjuster, androidx.media3.extractor.ExtractorOutput output, androidx.media3.extractor.ts.TsPayloadReader.TrackIdGenerator idGenerator)
    {

    }

    /**
     * Neither the start of a load nor an error changes anything on the title screen.
     */
    @Override
    public void onStart(Drawable drawable)
    {

    }

    @Override
    public void onSuccess(Drawable drawable)
    {
        TitleActivity activity = (TitleActivity) this.target;
        // Skip a result that belongs to an earlier request or arrives after the activity is gone.
        if (this.handle == activity.renderGeneration && !activity.isDestroyed())
        {
            // The bitmap's dominant colour drives the gradients applied to the primary view, the
            // secondary view and the container.
            int acc = BitmapPalette.dominantColor(N4.b_2.toBitmap(drawable, 4));
            TitleActivity.applyGradients(acc, (View) this.extra,
                    (View) this.hiddenViews, (FrameLayout) this.store, activity);
        }
    }

    @Override
    public void onError(Drawable drawable)
    {

    }

    // Looks up an attribute of this program and enables its vertex array, surfacing GL errors.
    public int enableAttribute(String name) throws o0.e_2
    {
        // glGetAttribLocation returns -1 for a name that is not an active attribute, and
        // glEnableVertexAttribArray rejects that as an invalid value.
        int loc = GLES20.glGetAttribLocation(handle, name);
        GLES20.glEnableVertexAttribArray(loc);
        o0.a_2.checkGlError();
        return loc;
    }

    /**
     * index counts visible children, and a negative index appends after every child. The bucket
     * gets a slot at the same raw index before addView, which keeps its marks aligned with the
     * parent's children.
     */
    public void attachViewAt(View child, int index, boolean disappearing)
    {
        androidx.recyclerview.widget.ChildHelper.Callback adapter = (androidx.recyclerview.widget.ChildHelper.Callback) target;
        ViewGroup recyclerView = adapter.a;
        int offset;
        if (index < 0)
        {
            offset = recyclerView.getChildCount();
        }
        else
        {
            offset = offsetToRawIndex(index);
        }
        androidx.recyclerview.widget.ChildHelper.Bucket hiddenIndex = (androidx.recyclerview.widget.ChildHelper.Bucket) store;
        hiddenIndex.insert(offset, disappearing);

        if (disappearing)
        {
            hideView(child);
        }
        recyclerView.addView(child, offset);

        RecyclerView.getChildViewHolderInt(child);
    }

    /**
     * offset counts visible children. Past the last one the raw index is -1, and
     * ViewGroup.getChildAt returns null.
     */
    public View getChildAtOffset(int offset)
    {
        int index = offsetToRawIndex(offset);
        return ((androidx.recyclerview.widget.ChildHelper.Callback) target).a.getChildAt(index);
    }

    // Returns the number of children that are not hidden.
    public int getVisibleChildCount()
    {
        return ((androidx.recyclerview.widget.ChildHelper.Callback) target).a.getChildCount() - ((ArrayList) hiddenViews).size();
    }

    // Moves ahead by the shortfall of visible children until exactly offset of them precede the
    // candidate, then skips hidden slots.
    public int offsetToRawIndex(int offset)
    {
        if (offset < 0)
        {
            return -1;
        }
        int limit = ((androidx.recyclerview.widget.ChildHelper.Callback) target).a.getChildCount();

        int diff;
        for (int candidate = offset; candidate < limit; candidate += diff)
        {
            androidx.recyclerview.widget.ChildHelper.Bucket hiddenIndex = (androidx.recyclerview.widget.ChildHelper.Bucket) store;
            // diff is how many more visible children are needed before candidate. Example: 5
            // children with raw 1 and 3 hidden, offset 2. Candidate 2 has diff 1; candidate 3 has
            // diff 0 but is hidden, so the result is raw 4.
            diff = offset - (candidate - hiddenIndex.countOnesBefore(candidate));
            if (diff == 0)
            {
                while (hiddenIndex.get(candidate))
                {
                    candidate++;
                }
                return candidate;
            }
        }

        // Reached when offset is at or beyond the visible count.
        return -1;
    }

    /**
     * Uses the raw index with no translation, so hidden children count here, unlike in
     * getChildAtOffset.
     */
    public View getChildView(int offset)
    {
        androidx.recyclerview.widget.ChildHelper.Callback adapter = (androidx.recyclerview.widget.ChildHelper.Callback) target;
        ViewGroup recyclerView = adapter.a;
        return recyclerView.getChildAt(offset);
    }

    /**
     * Raw count including hidden children; getVisibleChildCount leaves them out.
     */
    public int getChildCount()
    {
        androidx.recyclerview.widget.ChildHelper.Callback adapter = (androidx.recyclerview.widget.ChildHelper.Callback) target;
        ViewGroup recyclerView = adapter.a;
        return recyclerView.getChildCount();
    }

    /**
     * Adds the view to the hidden list and takes it out of accessibility, saving its earlier
     * importance for unhideView. The bucket is not touched here.
     */
    public void hideView(View child)
    {
        ((ArrayList) hiddenViews).add(child);
        androidx.recyclerview.widget.ChildHelper.Callback adapter = (androidx.recyclerview.widget.ChildHelper.Callback) target;

        RecyclerView.ViewHolder holder = RecyclerView.getChildViewHolderInt(child);
        if (holder != null)
        {
            // A queued pending state is the value the view is about to get, so it is saved in
            // preference to the current one.
            int oldValue = holder.mPendingAccessibilityState;
            if (oldValue != -1)
            {
                holder.mWasImportantForAccessibilityBeforeHidden = oldValue;
            } else
            {
                holder.mWasImportantForAccessibilityBeforeHidden = holder.itemView.getImportantForAccessibility();
            }

            RecyclerView recyclerView = adapter.a;
            // During layout the change is queued instead of applied.
            if (recyclerView.isComputingLayout())
            {
                // NO_HIDE_DESCENDANTS keeps the view and its children out of accessibility while
                // hidden.
                holder.mPendingAccessibilityState = View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS;
                recyclerView.mPendingAccessibilityImportanceChange.add(holder);
            } else
            {
                holder.itemView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
            }
        }

    }


    public void unhideView(View child)
    {
        // A view that is not in the hidden list is left untouched.
        if (!((ArrayList) hiddenViews).remove(child))
        {
            return;
        }
        androidx.recyclerview.widget.ChildHelper.Callback adapter = (androidx.recyclerview.widget.ChildHelper.Callback) target;
        RecyclerView.ViewHolder viewHolder = RecyclerView.getChildViewHolderInt(child);
        if (viewHolder != null)
        {
            int oldValue = viewHolder.mWasImportantForAccessibilityBeforeHidden;
            RecyclerView recyclerView = adapter.a;
            if (recyclerView.isComputingLayout())
            {
                viewHolder.mPendingAccessibilityState = oldValue;
                recyclerView.mPendingAccessibilityImportanceChange.add(viewHolder);
            } else
            {
                viewHolder.itemView.setImportantForAccessibility(oldValue);
            }
            // 0 is IMPORTANT_FOR_ACCESSIBILITY_AUTO, the reset value for the saved importance.
            viewHolder.mWasImportantForAccessibilityBeforeHidden = 0;
        }
    }

    /**
     * idx counts visible children. Its bucket slot is removed, the holder gets flag 256, which
     * reattachView clears, and the view is detached from the parent.
     */
    public void detachViewAt(int idx)
    {
        int offset = offsetToRawIndex(idx);

        androidx.recyclerview.widget.ChildHelper.Bucket hiddenIndex = (androidx.recyclerview.widget.ChildHelper.Bucket) store;
        hiddenIndex.remove(offset);

        androidx.recyclerview.widget.ChildHelper.Callback adapter = (androidx.recyclerview.widget.ChildHelper.Callback) target;
        RecyclerView recyclerView = adapter.a;
        View child = recyclerView.getChildAt(offset);
        if (child != null)
        {
            RecyclerView.ViewHolder vh = RecyclerView.getChildViewHolderInt(child);
            if (vh != null)
            {
                // Detaching the same holder twice is refused unless the holder is ignored.
                if (vh.isTmpDetached() && !vh.shouldIgnore())
                {
                    throw new IllegalArgumentException(withExceptionLabel(recyclerView,
                            new StringBuilder("called detach on an already detached child ").append(vh)));
                }
                if (RecyclerView.sVerboseLoggingEnabled)
                {
                    Log.d("RecyclerView", "tmpDetach " + vh);
                }
                vh.addFlags(256);
            }
        } else if (RecyclerView.sDebugAssertionsEnabled)
        {
            // A missing child throws only with debug assertions on; otherwise the detach still
            // runs for that offset.
            throw new IllegalArgumentException(withExceptionLabel(recyclerView,
                    new StringBuilder("No view at offset ").append(offset)));
        }
        RecyclerView.detachViewFromParent(recyclerView, offset);
    }

    /**
     * Counterpart of detachViewAt: it uses the same index translation and bucket insert as
     * attachViewAt, and the holder must already carry the detached flag.
     */
    public void reattachView(View child, int index, ViewGroup.LayoutParams layoutParams,
                             boolean disappearing)
    {
        androidx.recyclerview.widget.ChildHelper.Callback adapter = (androidx.recyclerview.widget.ChildHelper.Callback) target;
        RecyclerView recyclerView = adapter.a;
        int offset;
        if (index < 0)
        {
            offset = recyclerView.getChildCount();
        }
        else
        {
            offset = offsetToRawIndex(index);
        }
        androidx.recyclerview.widget.ChildHelper.Bucket hiddenIndex = (androidx.recyclerview.widget.ChildHelper.Bucket) store;
        hiddenIndex.insert(offset, disappearing);

        if (disappearing)
        {
            hideView(child);
        }
        RecyclerView.ViewHolder vh = RecyclerView.getChildViewHolderInt(child);
        if (vh != null)
        {
            if (!vh.isTmpDetached() && !vh.shouldIgnore())
            {
                throw new IllegalArgumentException(withExceptionLabel(recyclerView,
                        new StringBuilder("Called attach on a child which is not detached: ").append(vh)));
            }
            if (RecyclerView.sVerboseLoggingEnabled)
            {
                Log.d("RecyclerView", "reAttach " + vh);
            }
            // -257 is ~256, so exactly the flag set by detachViewAt is cleared. Example: flags
            // 0x104 become 0x004.
            vh.mFlags &= -257;
        } else if (RecyclerView.sDebugAssertionsEnabled)
        {
            throw new IllegalArgumentException(withExceptionLabel(recyclerView,
                    new StringBuilder("No ViewHolder found for child: ").append(child).append(", index: ")
                    .append(offset)));
        }

        RecyclerView.attachViewToParent(recyclerView, child, offset, layoutParams);
    }

    /**
     * Message text followed by the RecyclerView's exception label.
     */
    private static String withExceptionLabel(RecyclerView recyclerView, StringBuilder message)
    {
        return message.append(recyclerView.exceptionLabel()).toString();
    }

    @Override
    public String toString()
    {
        switch (this.kind)
        {
            // Reports the bucket and the number of hidden views; other kinds fall back to
            // Object.toString.
            case 4:
            {
                androidx.recyclerview.widget.ChildHelper.Bucket bucket = (androidx.recyclerview.widget.ChildHelper.Bucket) store;
                ArrayList hidden = (ArrayList) hiddenViews;

                return bucket.toString() + ", hidden list:" + hidden.size();
            }

            default:
            {
                return super.toString();
            }
        }
    }

}
