/*
 * Holds one navigation instruction (manoeuvre code, street name, length as number and as text with
 * unit, direction, azimut, position and time) through plain getters and setters, and serializes
 * with Java serialization. The static getDriveDirectionString turns a manoeuvre code into Italian
 * instruction text. It reads no instance state, so callers pass getDrive_direction() or any other
 * code string themselves.
 */
package it.openreply.qmaplibrary.net.model;

import it.openreply.qmaplibrary.utils.Utils;

import java.io.Serializable;

public class Instruction implements Serializable {
	private static final long serialVersionUID = -2634998242162631609L;

	/**
	 * Manoeuvre code decoded by getDriveDirectionString; it is a string because roundabout codes
	 * carry a dash-separated suffix.
	 */
	private String drive_direction;
	private double azimut;
	private String name;
	private String length_with_unit;
	private String direction;
	private int length;
	private int position;
	private int time;

	/**
	 * Never returns null. A null, empty, non-integer or unlisted code gives the empty string.
	 */
	public static String getDriveDirectionString(String drive_direction) {
		String driveDirectionString = "";
		if (drive_direction == null || drive_direction.isEmpty()) {
			return driveDirectionString;
		}

		// Roundabout codes carry the exit number after a dash, e.g. "11-2"
		if (drive_direction.startsWith("11")) {
			// Only the second piece is used, so "11-2-1" still yields exit 2. A code such as "110"
			// has no dash, skips this branch and is decoded as a number.
			String[] splittedCode = drive_direction.split("-");
			if (splittedCode.length > 1) {
				driveDirectionString = "Immettersi nella rotatoria e uscire all'uscita " + splittedCode[1];
				return driveDirectionString;
			}
		}
		// A bare "11" ends as the empty string, either here or in the switch, which has no case
		// 11.
		if (!Utils.isInteger(drive_direction)) {
			return driveDirectionString;
		}
		int driveDirectionInt = Integer.parseInt(drive_direction);
		// Codes 11 and 14, and any value outside 0 to 15, fall to default and return the empty
		// string.
		switch (driveDirectionInt) {
			case 0:
				driveDirectionString = "Nessuna Istruzione";
				break;
			case 1:
				driveDirectionString = "Continuare";
				break;
			case 2:
				driveDirectionString = "Girare leggermente a destra";
				break;
			case 3:
				driveDirectionString = "Girare a destra";
				break;
			case 4:
				driveDirectionString = "Girare decisamente a destra";
				break;
			case 5:
				driveDirectionString = "Fare inversione a U";
				break;
			case 6:
				driveDirectionString = "Girare decisamente a sinistra";
				break;
			case 7:
				driveDirectionString = "Girare a sinistra";
				break;
			case 8:
				driveDirectionString = "Girare leggermente a sinistra";
				break;
			case 9:
				driveDirectionString = "Raggiunta tappa";
				break;
			case 10:
				driveDirectionString = "Partenza da: ";
				break;
			case 12:
				driveDirectionString = "Lasciare la rotatoria";
				break;
			case 13:
				driveDirectionString = "Restare nella rotatoria";
				break;
			case 15:
				driveDirectionString = "Raggiunta destinazione";
				break;
			default:
				break;
		}
		return driveDirectionString;
	}

	public String getDrive_direction() {
		return drive_direction;
	}

	public String getName() {
		return name;
	}

	public String getLength_with_unit() {
		return length_with_unit;
	}

	public String getDirection() {
		return direction;
	}

	public int getLength() {
		return length;
	}

	public int getPosition() {
		return position;
	}

	public int getTime() {
		return time;
	}

	public double getAzimut() {
		return azimut;
	}

	public void setDrive_direction(String drive_direction) {
		this.drive_direction = drive_direction;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setLength_with_unit(String length_with_unit) {
		this.length_with_unit = length_with_unit;
	}

	public void setDirection(String direction) {
		this.direction = direction;
	}

	public void setLength(int length) {
		this.length = length;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public void setTime(int time) {
		this.time = time;
	}

	public void setAzimut(double azimut) {
		this.azimut = azimut;
	}
}
