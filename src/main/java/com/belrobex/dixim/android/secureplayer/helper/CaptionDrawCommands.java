/*
 * Turns a flat int array of caption drawing commands into a list of typed command objects. The
 * constructor wraps the array in a RawData cursor, peeks at the opcode and passes the cursor to
 * the matching nested class. That class's constructor reads the opcode and its operands in a fixed
 * order, which advances the shared position. Parsing stops at the end of the array or at the first
 * unknown opcode, and the commands already decoded are kept.
 */
package com.belrobex.dixim.android.secureplayer.helper;

import java.util.ArrayList;
import java.util.List;

public class CaptionDrawCommands {
	
	/**
	 * Opcode values, matched against the first int of each record in the stream.
	 */
	public static final int DISPLAYSIZE = 0;
	public static final int FLIP = 1;
	public static final int RECTFILL = 2;
	public static final int SETPIXEL = 3;
	public static final int SETFONTSIZE = 4;
	public static final int TEXTOUT = 5;
	public static final int BLIT = 6;
		
	/**
	 * Commands in stream order; it stays empty when the array is empty or starts with an unknown
	 * opcode.
	 */
	public List<Command> Items = new ArrayList<Command>();

	public class Command {
		public int command;
	};

	public class DisplaySize extends Command {
		public int hsize;
		public int vsize;

		public DisplaySize(RawData rd) {
			this.command = rd.read();
			this.hsize = rd.read();
			this.vsize = rd.read();
		}
	};

	public class Flip extends Command {
		public Flip(RawData rd) {
			this.command = rd.read();
		}
	}

	public class RectFill extends Command {
		public int x;
		public int y;
		public int width;
		public int height;
		public int color;

		public RectFill(RawData rd) {
			this.command = rd.read();
			this.x = rd.read();
			this.y = rd.read();
			this.width = rd.read();
			this.height = rd.read();
			this.color = rd.read();
		}
	};

	public class SetPixel extends Command {
		public int x;
		public int y;
		public int color;

		public SetPixel(RawData rd) {
			this.command = rd.read();
			this.x = rd.read();
			this.y = rd.read();
			this.color = rd.read();
		}
	};

	public class SetFontSize extends Command {
		public int hsize;
		public int vsize;

		public SetFontSize(RawData rd) {
			this.command = rd.read();
			this.hsize = rd.read();
			this.vsize = rd.read();
		}
	};

	public class TextOut extends Command {
		public int code;
		public int is_vertical;
		public int x;
		public int y;
		public int color;

		public TextOut(RawData rd) {
			this.command = rd.read();
			this.code = rd.read();
			this.is_vertical = rd.read();
			this.x = rd.read();
			this.y = rd.read();
			this.color = rd.read();
		}
	};

	public class Blit extends Command {
		public int x;
		public int y;
		public int width;
		public int height;
		public int[] pixelmap;

		public Blit(RawData rd) {
			this.command = rd.read();
			this.x = rd.read();
			this.y = rd.read();
			this.width = rd.read();
			this.height = rd.read();
			// The pixel count is width times height, so width 4 and height 2 take the next 8 ints
			// and move ptr past them; arraycopy throws if fewer values remain.
			this.pixelmap = new int[this.width * this.height];
			System.arraycopy(rd.data, rd.ptr, pixelmap, 0, this.width * this.height);
			rd.ptr += this.width * this.height;

		}
	};

	/**
	 * Cursor over the raw array; ptr is the index of the next unread int and is shared by every
	 * constructor during one parse.
	 */
	private class RawData {
		int[] data;
		int ptr;
		public RawData(int[] data) {
			this.data = data;
			this.ptr = 0;
		}
		public int rest() {
			return this.data.length - this.ptr;
		}
		public int read() {
			return this.data[this.ptr++];
		}
		public int peek() {
			return this.data[this.ptr];
		}
	}

	
	public CaptionDrawCommands(int[] rawdata) {
		RawData rd = new RawData(rawdata);
		while (rd.rest() > 0) {
			// Peek does not advance the cursor, so each constructor reads the opcode again as its
			// own command field.
			switch (rd.peek()) {
			case DISPLAYSIZE:
				this.Items.add(new DisplaySize(rd));
				break;
			case FLIP:
				this.Items.add(new Flip(rd));
				break;
			case RECTFILL:
				this.Items.add(new RectFill(rd));
				break;
			case SETPIXEL:
				this.Items.add(new SetPixel(rd));
				break;
			case SETFONTSIZE:
				this.Items.add(new SetFontSize(rd));
				break;
			case TEXTOUT:
				this.Items.add(new TextOut(rd));
				break;
			case BLIT:
				this.Items.add(new Blit(rd));
				break;
			default:
				// An unknown opcode ends parsing, and any data after it is ignored.
				return;
			}
		}
	}
};
