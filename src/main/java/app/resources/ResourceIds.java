/*
 * Holds arrays of attribute ids and integer positions into them, all as static constants with no
 * methods. The arrays are blank finals that the static initializer fills once, when the class is
 * first initialized, so they are set before any other code can read them. The RES_ constants are
 * compile-time ints that name slots in those arrays. A caller pairs an array with a position
 * constant to pick one entry, so a constant is valid only for arrays longer than its value. The
 * arrays list their numbers in ascending order, smaller values (around 16.8 million) ahead of
 * larger ones (around 2.13 billion), and the positions depend on that exact order.
 */
package app.resources;

/**
 * Styleable attribute arrays and the indexes of their attributes.
 */
public final class ResourceIds {
    /**
     * Declared without initializers so that the static block below is the one place each array is
     * built; as blank finals, each must be assigned exactly once there, so adding a field here
     * without a matching assignment below fails to compile.
     */
    public static final int[] ATTRS_a;
    public static final int[] ATTRS_b;
    public static final int[] ATTRS_c;
    public static final int[] ATTRS_d;
    public static final int[] ATTRS_e;
    public static final int[] ATTRS_f;
    public static final int[] ATTRS_g;
    /**
     * Holds the same six numbers in the same order as ATTRS_Z5, but the two are built by separate
     * new int[] expressions, so they are distinct objects and comparing them with == gives false.
     */
    public static final int[] ATTRS_h;
    public static final int[] ATTRS_i;
    public static final int[] ATTRS_j;
    public static final int[] ATTRS_k;
    public static final int[] ATTRS_t;
    public static final int[] ATTRS_u;
    public static final int[] ATTRS_y;
    public static final int[] ATTRS_z;
    public static final int[] ATTRS_A;
    public static final int[] ATTRS_B;
    public static final int[] ATTRS_C;
    public static final int[] ATTRS_D;
    public static final int[] ATTRS_E;
    public static final int[] ATTRS_F;
    public static final int[] ATTRS_G;
    public static final int[] ATTRS_H;
    public static final int[] ATTRS_d0;
    public static final int[] ATTRS_e0;
    public static final int[] ATTRS_f0;
    public static final int[] ATTRS_V0;
    public static final int[] ATTRS_d1;
    public static final int[] ATTRS_e1;
    public static final int[] ATTRS_h1;
    public static final int[] ATTRS_l1;
    public static final int[] ATTRS_J1;
    public static final int[] ATTRS_M1;
    public static final int[] ATTRS_N1;
    public static final int[] ATTRS_O1;
    public static final int[] ATTRS_P1;
    public static final int[] ATTRS_Q1;
    public static final int[] ATTRS_R1;
    public static final int[] ATTRS_S1;
    public static final int[] ATTRS_T1;
    public static final int[] ATTRS_U1;
    public static final int[] ATTRS_V1;
    public static final int[] ATTRS_W1;
    public static final int[] ATTRS_X1;
    public static final int[] ATTRS_Y1;
    public static final int[] ATTRS_b2;
    public static final int[] ATTRS_r2;
    public static final int[] ATTRS_t2;
    public static final int[] ATTRS_w2;
    public static final int[] ATTRS_x2;
    public static final int[] ATTRS_y2;
    public static final int[] ATTRS_C2;
    /**
     * Its two numbers are the first and last of ATTRS_C2, so one value sits at a different
     * position in each array.
     */
    public static final int[] ATTRS_D2;
    public static final int[] ATTRS_E2;
    public static final int[] ATTRS_F2;
    public static final int[] ATTRS_G2;
    public static final int[] ATTRS_H2;
    public static final int[] ATTRS_I2;
    public static final int[] ATTRS_J2;
    public static final int[] ATTRS_K2;
    public static final int[] ATTRS_L2;
    public static final int[] ATTRS_M2;
    public static final int[] ATTRS_N2;
    public static final int[] ATTRS_O2;
    public static final int[] ATTRS_P2;
    public static final int[] ATTRS_Q2;
    public static final int[] ATTRS_R2;
    public static final int[] ATTRS_S2;
    public static final int[] ATTRS_T2;
    public static final int[] ATTRS_U2;
    public static final int[] ATTRS_Y2;
    public static final int[] ATTRS_s3;
    public static final int[] ATTRS_w3;
    public static final int[] ATTRS_F3;
    public static final int[] ATTRS_Q3;
    public static final int[] ATTRS_R3;
    public static final int[] ATTRS_V3;
    public static final int[] ATTRS_W3;
    public static final int[] ATTRS_Z3;
    public static final int[] ATTRS_c4;
    public static final int[] ATTRS_g4;
    public static final int[] ATTRS_k4;
    public static final int[] ATTRS_l4;
    public static final int[] ATTRS_r4;
    public static final int[] ATTRS_s4;
    public static final int[] ATTRS_t4;
    public static final int[] ATTRS_u4;
    public static final int[] ATTRS_v4;
    public static final int[] ATTRS_w4;
    public static final int[] ATTRS_x4;
    public static final int[] ATTRS_y4;
    public static final int[] ATTRS_z4;
    public static final int[] ATTRS_A4;
    public static final int[] ATTRS_B4;
    public static final int[] ATTRS_C4;
    public static final int[] ATTRS_D4;
    public static final int[] ATTRS_l5;
    public static final int[] ATTRS_m5;
    public static final int[] ATTRS_n5;
    public static final int[] ATTRS_o5;
    public static final int[] ATTRS_p5;
    public static final int[] ATTRS_q5;
    public static final int[] ATTRS_s5;
    public static final int[] ATTRS_t5;
    public static final int[] ATTRS_u5;
    public static final int[] ATTRS_v5;
    public static final int[] ATTRS_x5;
    public static final int[] ATTRS_z5;
    public static final int[] ATTRS_A5;
    public static final int[] ATTRS_L5;
    public static final int[] ATTRS_M5;
    public static final int[] ATTRS_N5;
    public static final int[] ATTRS_O5;
    public static final int[] ATTRS_X5;
    public static final int[] ATTRS_Y5;
    public static final int[] ATTRS_Z5;
    public static final int[] ATTRS_a6;
    public static final int[] ATTRS_b6;
    public static final int[] ATTRS_c6;
    public static final int[] ATTRS_d6;
    public static final int[] ATTRS_e6;
    public static final int[] ATTRS_f6;
    public static final int[] ATTRS_g6;
    public static final int[] ATTRS_u6;
    public static final int[] ATTRS_w6;
    public static final int[] ATTRS_K7;
    public static final int[] ATTRS_O7;
    public static final int[] ATTRS_P7;
    public static final int[] ATTRS_Q7;
    public static final int[] ATTRS_R7;
    public static final int[] ATTRS_S7;
    public static final int[] ATTRS_T7;
    public static final int[] ATTRS_U7;
    public static final int[] ATTRS_V7;
    public static final int[] ATTRS_W7;
    /**
     * The RES_ values are compile-time constants, so javac copies each value into the classes that
     * use it; a changed number here reaches a caller only after that caller is recompiled. The
     * values run from 0 to 66, and names that differ only in case are separate constants, as
     * RES_A0 is 20 while RES_a0 is 18.
     */
    public static final int RES_A0 = 20;
    public static final int RES_A1 = 14;
    public static final int RES_A2 = 1;
    public static final int RES_A3 = 4;
    public static final int RES_A6 = 3;
    /**
     * A position of 55 needs an array of at least 56 entries; of the arrays below only ATTRS_C
     * (127), ATTRS_O1 (124), ATTRS_R1 (122), ATTRS_P1 (115), ATTRS_N2 (76) and ATTRS_w6 (67) are
     * that long, and reading it from any shorter one throws ArrayIndexOutOfBoundsException.
     */
    public static final int RES_A7 = 55;
    public static final int RES_B0 = 21;
    public static final int RES_B1 = 15;
    public static final int RES_B2 = 2;
    public static final int RES_B3 = 6;
    public static final int RES_B5 = 0;
    public static final int RES_B6 = 4;
    public static final int RES_B7 = 56;
    public static final int RES_C0 = 22;
    public static final int RES_C1 = 16;
    public static final int RES_C3 = 7;
    public static final int RES_C5 = 1;
    public static final int RES_C6 = 5;
    /**
     * The uppercase ...7 run goes 55, 56, then 59 up to 66 at RES_J7; no constant in the class has
     * the value 57 or 58.
     */
    public static final int RES_C7 = 59;
    public static final int RES_D0 = 23;
    public static final int RES_D1 = 17;
    public static final int RES_D3 = 8;
    public static final int RES_D5 = 2;
    public static final int RES_D6 = 6;
    public static final int RES_D7 = 60;
    public static final int RES_E0 = 24;
    public static final int RES_E1 = 18;
    public static final int RES_E3 = 9;
    public static final int RES_E4 = 0;
    public static final int RES_E5 = 3;
    public static final int RES_E6 = 7;
    public static final int RES_E7 = 61;
    public static final int RES_F0 = 25;
    public static final int RES_F1 = 19;
    public static final int RES_F4 = 1;
    public static final int RES_F5 = 4;
    public static final int RES_F6 = 8;
    public static final int RES_F7 = 62;
    public static final int RES_G0 = 26;
    public static final int RES_G1 = 20;
    public static final int RES_G3 = 0;
    public static final int RES_G4 = 2;
    public static final int RES_G5 = 5;
    public static final int RES_G6 = 9;
    public static final int RES_G7 = 63;
    public static final int RES_H0 = 27;
    public static final int RES_H1 = 21;
    public static final int RES_H3 = 1;
    public static final int RES_H4 = 3;
    public static final int RES_H5 = 6;
    public static final int RES_H6 = 10;
    public static final int RES_H7 = 64;
    /**
     * Zero picks the first slot, which every array here has except the zero-length ATTRS_d, so a
     * constant of 0 stays in bounds on any of the others.
     */
    public static final int RES_I = 0;
    public static final int RES_I0 = 28;
    public static final int RES_I1 = 22;
    public static final int RES_I3 = 2;
    public static final int RES_I4 = 4;
    public static final int RES_I5 = 7;
    public static final int RES_I6 = 11;
    public static final int RES_I7 = 65;
    public static final int RES_J = 1;
    public static final int RES_J0 = 29;
    public static final int RES_J3 = 3;
    public static final int RES_J4 = 5;
    public static final int RES_J5 = 8;
    public static final int RES_J6 = 12;
    /**
     * At 66 this is the largest position in the class; ATTRS_w6 has exactly 67 entries, so 66 is
     * its last slot, while an array such as ATTRS_f0 with 42 entries would throw on it.
     */
    public static final int RES_J7 = 66;
    public static final int RES_K = 2;
    public static final int RES_K0 = 30;
    public static final int RES_K1 = 0;
    public static final int RES_K3 = 4;
    public static final int RES_K4 = 6;
    public static final int RES_K5 = 9;
    public static final int RES_K6 = 13;
    public static final int RES_L = 3;
    public static final int RES_L0 = 31;
    public static final int RES_L1 = 1;
    public static final int RES_L3 = 5;
    public static final int RES_L4 = 7;
    public static final int RES_L6 = 14;
    public static final int RES_L7 = 0;
    public static final int RES_M = 4;
    public static final int RES_M0 = 32;
    public static final int RES_M3 = 6;
    public static final int RES_M4 = 8;
    public static final int RES_M6 = 15;
    public static final int RES_M7 = 1;
    public static final int RES_N = 5;
    public static final int RES_N0 = 33;
    public static final int RES_N3 = 7;
    public static final int RES_N4 = 9;
    public static final int RES_N6 = 16;
    public static final int RES_N7 = 2;
    public static final int RES_O = 6;
    public static final int RES_O0 = 34;
    public static final int RES_O3 = 8;
    public static final int RES_O4 = 10;
    public static final int RES_O6 = 17;
    public static final int RES_P = 7;
    public static final int RES_P0 = 35;
    public static final int RES_P3 = 9;
    public static final int RES_P4 = 11;
    public static final int RES_P5 = 0;
    public static final int RES_P6 = 18;
    public static final int RES_Q = 8;
    public static final int RES_Q0 = 36;
    public static final int RES_Q4 = 12;
    public static final int RES_Q5 = 1;
    public static final int RES_Q6 = 19;
    public static final int RES_R = 9;
    public static final int RES_R0 = 37;
    public static final int RES_R4 = 13;
    public static final int RES_R5 = 2;
    public static final int RES_R6 = 20;
    public static final int RES_S = 10;
    /**
     * The uppercase ...0 run steps by one from 20 at RES_A0 to 37 at RES_R0 and resumes at 39
     * here, so code walking these constants cannot assume consecutive values.
     */
    public static final int RES_S0 = 39;
    public static final int RES_S3 = 0;
    public static final int RES_S4 = 14;
    public static final int RES_S5 = 3;
    public static final int RES_S6 = 21;
    public static final int RES_T = 11;
    public static final int RES_T0 = 40;
    public static final int RES_T3 = 1;
    public static final int RES_T4 = 15;
    public static final int RES_T5 = 4;
    public static final int RES_T6 = 22;
    public static final int RES_U = 12;
    public static final int RES_U0 = 41;
    public static final int RES_U3 = 2;
    public static final int RES_U4 = 16;
    public static final int RES_U5 = 5;
    public static final int RES_U6 = 23;
    public static final int RES_V = 13;
    public static final int RES_V2 = 0;
    public static final int RES_V4 = 17;
    public static final int RES_V5 = 6;
    public static final int RES_V6 = 24;
    public static final int RES_W = 14;
    /**
     * Falls back to 0 right after RES_U0 is 41, so the letter order of the names says nothing
     * about the size of the values.
     */
    public static final int RES_W0 = 0;
    public static final int RES_W2 = 1;
    public static final int RES_W4 = 18;
    public static final int RES_W5 = 7;
    public static final int RES_W6 = 25;
    public static final int RES_X = 15;
    public static final int RES_X0 = 1;
    public static final int RES_X2 = 2;
    public static final int RES_X3 = 0;
    public static final int RES_X4 = 19;
    public static final int RES_X6 = 26;
    public static final int RES_Y = 16;
    public static final int RES_Y0 = 2;
    public static final int RES_Y3 = 1;
    public static final int RES_Y4 = 20;
    public static final int RES_Y6 = 27;
    public static final int RES_Z = 17;
    public static final int RES_Z0 = 3;
    public static final int RES_Z1 = 0;
    /**
     * RES_Z1 and RES_Z2 are both 0; equal values are legal and put no link between the two
     * constants.
     */
    public static final int RES_Z2 = 0;
    public static final int RES_Z4 = 21;
    public static final int RES_Z6 = 28;
    public static final int RES_a0 = 18;
    public static final int RES_a1 = 4;
    public static final int RES_a2 = 1;
    public static final int RES_a3 = 1;
    public static final int RES_a4 = 0;
    public static final int RES_a5 = 22;
    public static final int RES_a7 = 29;
    public static final int RES_b0 = 19;
    public static final int RES_b1 = 5;
    public static final int RES_b3 = 2;
    public static final int RES_b4 = 1;
    public static final int RES_b5 = 23;
    public static final int RES_b7 = 30;
    public static final int RES_c0 = 20;
    public static final int RES_c1 = 6;
    public static final int RES_c2 = 0;
    public static final int RES_c3 = 3;
    public static final int RES_c5 = 24;
    public static final int RES_c7 = 31;
    public static final int RES_d2 = 1;
    public static final int RES_d3 = 4;
    public static final int RES_d4 = 0;
    public static final int RES_d5 = 25;
    public static final int RES_d7 = 32;
    public static final int RES_e2 = 2;
    public static final int RES_e3 = 5;
    public static final int RES_e4 = 1;
    public static final int RES_e5 = 26;
    public static final int RES_e7 = 33;
    public static final int RES_f1 = 0;
    public static final int RES_f2 = 3;
    public static final int RES_f3 = 6;
    public static final int RES_f4 = 2;
    public static final int RES_f5 = 27;
    public static final int RES_f7 = 34;
    public static final int RES_g0 = 0;
    public static final int RES_g1 = 1;
    public static final int RES_g2 = 4;
    public static final int RES_g3 = 7;
    public static final int RES_g5 = 30;
    public static final int RES_g7 = 35;
    public static final int RES_h0 = 1;
    public static final int RES_h2 = 5;
    public static final int RES_h3 = 8;
    public static final int RES_h4 = 0;
    public static final int RES_h5 = 31;
    public static final int RES_h6 = 0;
    public static final int RES_h7 = 36;
    public static final int RES_i0 = 2;
    public static final int RES_i1 = 0;
    public static final int RES_i2 = 6;
    public static final int RES_i3 = 9;
    public static final int RES_i4 = 1;
    public static final int RES_i5 = 32;
    public static final int RES_i6 = 1;
    public static final int RES_i7 = 37;
    public static final int RES_j0 = 3;
    public static final int RES_j1 = 1;
    public static final int RES_j2 = 7;
    public static final int RES_j3 = 10;
    public static final int RES_j4 = 2;
    public static final int RES_j5 = 33;
    public static final int RES_j6 = 2;
    public static final int RES_j7 = 38;
    public static final int RES_k0 = 4;
    public static final int RES_k1 = 2;
    /**
     * Jumps from 7 at RES_j2 to 28; a position of 28 needs at least 29 entries, which ATTRS_a has
     * exactly, so 28 is its last slot.
     */
    public static final int RES_k2 = 28;
    public static final int RES_k3 = 11;
    public static final int RES_k5 = 34;
    public static final int RES_k6 = 3;
    public static final int RES_k7 = 39;
    public static final int RES_l = 0;
    public static final int RES_l0 = 5;
    public static final int RES_l2 = 29;
    public static final int RES_l3 = 12;
    public static final int RES_l6 = 4;
    public static final int RES_l7 = 40;
    public static final int RES_m = 1;
    public static final int RES_m0 = 6;
    public static final int RES_m1 = 0;
    public static final int RES_m2 = 30;
    public static final int RES_m3 = 13;
    public static final int RES_m4 = 0;
    public static final int RES_m6 = 5;
    public static final int RES_m7 = 41;
    public static final int RES_n = 2;
    public static final int RES_n0 = 7;
    public static final int RES_n1 = 1;
    public static final int RES_n2 = 31;
    public static final int RES_n3 = 14;
    public static final int RES_n4 = 1;
    public static final int RES_n6 = 6;
    public static final int RES_n7 = 42;
    public static final int RES_o = 3;
    public static final int RES_o0 = 8;
    public static final int RES_o1 = 2;
    public static final int RES_o2 = 32;
    public static final int RES_o3 = 15;
    public static final int RES_o4 = 2;
    public static final int RES_o6 = 7;
    public static final int RES_o7 = 43;
    public static final int RES_p = 4;
    public static final int RES_p0 = 9;
    public static final int RES_p1 = 3;
    public static final int RES_p2 = 35;
    public static final int RES_p3 = 16;
    public static final int RES_p4 = 3;
    public static final int RES_p6 = 8;
    public static final int RES_p7 = 44;
    public static final int RES_q = 5;
    public static final int RES_q0 = 10;
    public static final int RES_q1 = 4;
    public static final int RES_q2 = 36;
    public static final int RES_q3 = 19;
    public static final int RES_q4 = 4;
    public static final int RES_q6 = 9;
    public static final int RES_q7 = 45;
    public static final int RES_r = 6;
    public static final int RES_r0 = 11;
    public static final int RES_r1 = 5;
    public static final int RES_r3 = 20;
    public static final int RES_r5 = 0;
    public static final int RES_r6 = 10;
    public static final int RES_r7 = 46;
    public static final int RES_s = 7;
    public static final int RES_s0 = 12;
    public static final int RES_s1 = 6;
    public static final int RES_s2 = 0;
    public static final int RES_s6 = 12;
    public static final int RES_s7 = 47;
    public static final int RES_t0 = 13;
    public static final int RES_t1 = 7;
    public static final int RES_t3 = 0;
    public static final int RES_t6 = 14;
    public static final int RES_t7 = 48;
    public static final int RES_u0 = 14;
    public static final int RES_u1 = 8;
    public static final int RES_u2 = 0;
    public static final int RES_u3 = 1;
    public static final int RES_u7 = 49;
    public static final int RES_v = 0;
    public static final int RES_v0 = 15;
    public static final int RES_v1 = 9;
    public static final int RES_v2 = 1;
    public static final int RES_v3 = 2;
    public static final int RES_v6 = 0;
    public static final int RES_v7 = 50;
    public static final int RES_w = 1;
    public static final int RES_w0 = 16;
    public static final int RES_w1 = 10;
    public static final int RES_w5 = 0;
    public static final int RES_w7 = 51;
    public static final int RES_x = 2;
    public static final int RES_x0 = 17;
    public static final int RES_x1 = 11;
    public static final int RES_x3 = 1;
    public static final int RES_x6 = 0;
    public static final int RES_x7 = 52;
    public static final int RES_y0 = 18;
    public static final int RES_y1 = 12;
    public static final int RES_y3 = 2;
    public static final int RES_y5 = 0;
    public static final int RES_y6 = 1;
    public static final int RES_y7 = 53;
    public static final int RES_z0 = 19;
    public static final int RES_z1 = 13;
    public static final int RES_z2 = 0;
    public static final int RES_z3 = 3;
    public static final int RES_z6 = 2;
    public static final int RES_z7 = 54;

    static {
        // Twenty-nine larger values, so valid positions are 0 to 28; 2130969079 sits at index 13
        // here.
        ATTRS_a = new int[]{2130968645, 2130968652, 2130968653, 2130968853, 2130968854, 2130968855, 2130968856, 2130968857,
                2130968858, 2130968896, 2130968913, 2130968914, 2130968948, 2130969079, 2130969086, 2130969093,
                2130969094, 2130969098, 2130969117, 2130969138, 2130969271, 2130969417, 2130969465, 2130969472,
                2130969473, 2130969578, 2130969582, 2130969711, 2130969724};
        // A one-element array, so 0 is its only valid position; ATTRS_T1, ATTRS_P2 and ATTRS_D4
        // also open with this same number.
        ATTRS_b = new int[]{16842931};
        ATTRS_c = new int[]{16843071};
        // Zero-length: it selects no attributes, and every position constant, even 0, is out of
        // range for it.
        ATTRS_d = new int[0];
        // Six entries; apart from 2130968790 at index 2, each value also occurs in ATTRS_a, and
        // 2130969079 is at index 3 here against 13 there, so a position constant belongs to one
        // array only.
        ATTRS_e = new int[]{2130968645, 2130968652, 2130968790, 2130969079, 2130969582, 2130969724};
        ATTRS_f = new int[]{2130968971, 2130969123};
        // Eight entries: one smaller value at index 0, then seven larger ones at 1 to 7.
        ATTRS_g = new int[]{16842994, 2130968706, 2130968707, 2130969260, 2130969261, 2130969413, 2130969530, 2130969534};
        // Six smaller values only; ATTRS_Z5 is filled with the identical list further down, so a
        // change to one array is not seen through the other.
        ATTRS_h = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
        // 16843161 ends this array at index 1 but opens ATTRS_j at index 0, and it is the only
        // entry of ATTRS_a6.
        ATTRS_i = new int[]{16842960, 16843161};
        ATTRS_j = new int[]{16843161, 16843849, 16843850, 16843851};
        // Eight entries, three smaller values at indexes 0 to 2 and five larger ones after them.
        ATTRS_k = new int[]{16842964, 16843919, 16844096, 2130968948, 2130968972, 2130969250, 2130969251, 2130969567};
        ATTRS_t = new int[]{2130969561, 2130969562, 2130969564, 2130969565};
        ATTRS_u = new int[]{2130969245, 2130969246, 2130969247};
        ATTRS_y = new int[]{16843033, 2130969552, 2130969709, 2130969710};
        ATTRS_z = new int[]{16843074, 2130969705, 2130969706, 2130969707};
        ATTRS_A = new int[]{16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
        // Twenty-two entries: 16842804 at index 0, then twenty-one larger values at 1 to 21.
        ATTRS_B = new int[]{16842804, 2130968639, 2130968640, 2130968641, 2130968642, 2130968643, 2130968929, 2130968930,
                2130968931, 2130968932, 2130968934, 2130968935, 2130968936, 2130968937, 2130968952, 2130969021,
                2130969057, 2130969066, 2130969165, 2130969253, 2130969624, 2130969681};
        // The longest array at 127 entries, positions 0 to 126; two smaller values sit at indexes
        // 0 and 1, and every RES_ constant, whose largest value is 66, is within its bounds.
        ATTRS_C = new int[]{16842839, 16842926, 2130968578, 2130968579, 2130968580, 2130968581, 2130968582, 2130968583,
                2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968589, 2130968590, 2130968592,
                2130968593, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600,
                2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 2130968608,
                2130968609, 2130968610, 2130968614, 2130968618, 2130968619, 2130968620, 2130968621, 2130968638,
                2130968681, 2130968699, 2130968700, 2130968701, 2130968702, 2130968703, 2130968709, 2130968710,
                2130968737, 2130968748, 2130968803, 2130968804, 2130968805, 2130968807, 2130968808, 2130968809,
                2130968810, 2130968827, 2130968829, 2130968840, 2130968868, 2130968910, 2130968911, 2130968912,
                2130968919, 2130968924, 2130968941, 2130968942, 2130968945, 2130968946, 2130968947, 2130969093,
                2130969111, 2130969256, 2130969257, 2130969258, 2130969259, 2130969262, 2130969263, 2130969264,
                2130969265, 2130969266, 2130969267, 2130969268, 2130969269, 2130969270, 2130969442, 2130969443,
                2130969444, 2130969464, 2130969466, 2130969480, 2130969482, 2130969483, 2130969484, 2130969507,
                2130969508, 2130969509, 2130969510, 2130969544, 2130969545, 2130969589, 2130969647, 2130969649,
                2130969650, 2130969651, 2130969653, 2130969654, 2130969655, 2130969656, 2130969668, 2130969670,
                2130969726, 2130969727, 2130969729, 2130969730, 2130969762, 2130969776, 2130969777, 2130969778,
                2130969779, 2130969780, 2130969781, 2130969782, 2130969783, 2130969784, 2130969785};
        // Twelve larger values, positions 0 to 11.
        ATTRS_D = new int[]{2130968646, 2130968656, 2130968657, 2130968659, 2130968660, 2130968661, 2130969095, 2130969096,
                2130969319, 2130969423, 2130969760, 2130969761};
        // Nine entries, with 16843065 first and eight larger values after it.
        ATTRS_E = new int[]{16843065, 2130969084, 2130969118, 2130969373, 2130969520, 2130969522, 2130969738, 2130969741,
                2130969743};
        // Twelve larger values; the last three, at indexes 9 to 11, are also found in ATTRS_H and
        // ATTRS_H2.
        ATTRS_F = new int[]{2130968654, 2130968948, 2130968989, 2130968990, 2130968991, 2130968992, 2130968993, 2130969087,
                2130969416, 2130969435, 2130969437, 2130969438};
        ATTRS_G = new int[]{16843072, 2130969132};
        // Twenty-two entries, three smaller ones at 0 to 2. Indexes 13 through 19 hold, in the
        // same order, the seven values that make up ATTRS_H2, so index 0 of ATTRS_H2 matches index
        // 13 here and a constant for one cannot be reused on the other.
        ATTRS_H = new int[]{16843039, 16843040, 16843840, 2130968654, 2130968668, 2130968669, 2130968670, 2130968671,
                2130968672, 2130968674, 2130968675, 2130968676, 2130969072, 2130969276, 2130969277, 2130969278,
                2130969435, 2130969437, 2130969438, 2130969441, 2130969514, 2130969517};
        // A single larger value, read only at position 0.
        ATTRS_d0 = new int[]{2130968624};
        // Thirteen entries with two smaller values first; from the run 2130968859 to 2130968865 it
        // keeps five, leaving out 2130968861 and 2130968864, which ATTRS_L5 includes.
        ATTRS_e0 = new int[]{16843071, 16843072, 2130968713, 2130968714, 2130968715, 2130968717, 2130968718, 2130968719,
                2130968859, 2130968860, 2130968862, 2130968863, 2130968865};
        // Forty-two entries, seven smaller values at indexes 0 to 6 and larger ones from 7 to 41.
        ATTRS_f0 = new int[]{16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968741, 2130968742,
                2130968746, 2130968747, 2130968749, 2130968750, 2130968751, 2130968753, 2130968754, 2130968755,
                2130968756, 2130968757, 2130968758, 2130968759, 2130968764, 2130968765, 2130968766, 2130968768,
                2130968783, 2130968784, 2130968785, 2130968786, 2130968787, 2130968788, 2130968789, 2130968963,
                2130969085, 2130969099, 2130969103, 2130969495, 2130969514, 2130969517, 2130969527, 2130969671,
                2130969686};
        // Seven larger values; indexes 4 and 6 hold 2130969511 and 2130969536, the last two
        // entries of ATTRS_s3.
        ATTRS_V0 = new int[]{2130968740, 2130968760, 2130968761, 2130968762, 2130969511, 2130969535, 2130969536};
        ATTRS_d1 = new int[]{2130969119, 2130969121, 2130969122};
        ATTRS_e1 = new int[]{2130968779, 2130968782};
        ATTRS_h1 = new int[]{2130968780, 2130969307, 2130969512};
        // Twenty-three larger values, positions 0 to 22.
        ATTRS_l1 = new int[]{2130968794, 2130968795, 2130968796, 2130968866, 2130968974, 2130968975, 2130968976, 2130968977,
                2130968978, 2130968979, 2130968980, 2130968981, 2130968988, 2130969068, 2130969323, 2130969502,
                2130969504, 2130969568, 2130969711, 2130969713, 2130969714, 2130969721, 2130969725};
        ATTRS_J1 = new int[]{2130969175, 2130969176};
        // Five entries, three smaller values then two larger.
        ATTRS_M1 = new int[]{16843173, 16843551, 16844359, 2130968625, 2130969161};
        ATTRS_N1 = new int[]{16843015, 2130968704, 2130968711, 2130968712};
        // 124 entries: 27 smaller values at indexes 0 to 26, then larger ones from 27 to 123. It
        // shares much of its list with ATTRS_R1 and ATTRS_P1, yet 2130968663 sits at 29 here, 31
        // in ATTRS_R1 and 25 in ATTRS_P1.
        ATTRS_O1 = new int[]{16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
                16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556,
                16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968628, 2130968629,
                2130968663, 2130968664, 2130968665, 2130968732, 2130968848, 2130968849, 2130968928, 2130969036,
                2130969037, 2130969038, 2130969039, 2130969040, 2130969041, 2130969042, 2130969043, 2130969044,
                2130969045, 2130969046, 2130969047, 2130969048, 2130969050, 2130969051, 2130969052, 2130969053,
                2130969054, 2130969075, 2130969177, 2130969178, 2130969179, 2130969180, 2130969181, 2130969182,
                2130969183, 2130969184, 2130969185, 2130969186, 2130969187, 2130969188, 2130969189, 2130969190,
                2130969191, 2130969192, 2130969193, 2130969194, 2130969195, 2130969196, 2130969197, 2130969198,
                2130969199, 2130969200, 2130969201, 2130969202, 2130969203, 2130969204, 2130969205, 2130969206,
                2130969207, 2130969208, 2130969209, 2130969210, 2130969211, 2130969212, 2130969213, 2130969214,
                2130969215, 2130969216, 2130969217, 2130969218, 2130969219, 2130969220, 2130969221, 2130969222,
                2130969224, 2130969225, 2130969229, 2130969230, 2130969231, 2130969232, 2130969233, 2130969234,
                2130969235, 2130969238, 2130969249, 2130969407, 2130969408, 2130969450, 2130969457, 2130969462,
                2130969474, 2130969475, 2130969476, 2130969746, 2130969748, 2130969750, 2130969767};
        // 115 entries; 25 smaller values at indexes 0 to 24, larger ones from 25 to 114.
        ATTRS_P1 = new int[]{16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16842996, 16842997,
                16842998, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843699,
                16843700, 16843701, 16843702, 16843840, 16844091, 16844092, 2130968663, 2130968664, 2130968665,
                2130968732, 2130968772, 2130968773, 2130968774, 2130968775, 2130968776, 2130968845, 2130968848,
                2130968849, 2130969036, 2130969037, 2130969038, 2130969039, 2130969040, 2130969041, 2130969042,
                2130969043, 2130969044, 2130969045, 2130969046, 2130969047, 2130969048, 2130969050, 2130969051,
                2130969052, 2130969053, 2130969054, 2130969075, 2130969168, 2130969177, 2130969178, 2130969179,
                2130969180, 2130969181, 2130969182, 2130969183, 2130969184, 2130969185, 2130969186, 2130969187,
                2130969188, 2130969189, 2130969190, 2130969191, 2130969192, 2130969193, 2130969194, 2130969195,
                2130969196, 2130969197, 2130969198, 2130969199, 2130969200, 2130969201, 2130969202, 2130969203,
                2130969204, 2130969205, 2130969206, 2130969207, 2130969208, 2130969209, 2130969210, 2130969211,
                2130969212, 2130969213, 2130969214, 2130969215, 2130969216, 2130969217, 2130969218, 2130969219,
                2130969220, 2130969221, 2130969222, 2130969224, 2130969225, 2130969229, 2130969230, 2130969231,
                2130969232, 2130969233, 2130969234, 2130969235, 2130969238, 2130969243, 2130969249};
        // Two larger values at positions 0 and 1.
        ATTRS_Q1 = new int[]{2130968851, 2130969461};
        // 122 entries; its smaller values fill indexes 0 to 28, two more than in ATTRS_O1 because
        // 16843189 and 16843190 appear here at 13 and 14.
        ATTRS_R1 = new int[]{16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
                16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554,
                16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840,
                2130968628, 2130968629, 2130968663, 2130968664, 2130968665, 2130968732, 2130968844, 2130968848,
                2130968849, 2130968909, 2130968928, 2130969036, 2130969037, 2130969038, 2130969039, 2130969040,
                2130969041, 2130969042, 2130969043, 2130969044, 2130969045, 2130969046, 2130969047, 2130969048,
                2130969050, 2130969051, 2130969052, 2130969053, 2130969054, 2130969075, 2130969177, 2130969178,
                2130969179, 2130969180, 2130969181, 2130969182, 2130969183, 2130969184, 2130969185, 2130969186,
                2130969187, 2130969188, 2130969189, 2130969190, 2130969191, 2130969192, 2130969193, 2130969194,
                2130969196, 2130969197, 2130969198, 2130969199, 2130969200, 2130969201, 2130969202, 2130969203,
                2130969204, 2130969205, 2130969206, 2130969207, 2130969208, 2130969209, 2130969210, 2130969211,
                2130969212, 2130969213, 2130969214, 2130969215, 2130969216, 2130969217, 2130969219, 2130969220,
                2130969221, 2130969222, 2130969224, 2130969225, 2130969229, 2130969230, 2130969231, 2130969232,
                2130969233, 2130969234, 2130969235, 2130969238, 2130969249, 2130969407, 2130969408, 2130969450,
                2130969457, 2130969462, 2130969476, 2130969748, 2130969750};
        ATTRS_S1 = new int[]{2130969160, 2130969566};
        ATTRS_T1 = new int[]{16842931, 2130969172, 2130969173, 2130969174, 2130969223, 2130969236, 2130969237};
        // Eleven larger values, positions 0 to 10.
        ATTRS_U1 = new int[]{2130968636, 2130968890, 2130968891, 2130968892, 2130968893, 2130968894, 2130968895, 2130968897,
                2130968898, 2130968899, 2130969371};
        ATTRS_V1 = new int[]{2130968634, 2130968635, 2130968662, 2130968802, 2130968933, 2130969071, 2130969543, 2130969693};
        // One entry, 2130968948, a value that also appears in ATTRS_a, ATTRS_k, ATTRS_F, ATTRS_X1,
        // ATTRS_b2, ATTRS_Y2, ATTRS_B4, ATTRS_D4 and ATTRS_O5 at various positions.
        ATTRS_W1 = new int[]{2130968948};
        ATTRS_X1 = new int[]{2130968793, 2130968948, 2130968982, 2130969085, 2130969527, 2130969531};
        ATTRS_Y1 = new int[]{2130968666, 2130968667};
        // Thirty-seven entries: 16842766 at index 0, the rest larger.
        ATTRS_b2 = new int[]{16842766, 2130968654, 2130968655, 2130968680, 2130968948, 2130968963, 2130968994, 2130968995,
                2130968996, 2130968997, 2130968998, 2130968999, 2130969000, 2130969001, 2130969002, 2130969003,
                2130969004, 2130969005, 2130969006, 2130969007, 2130969008, 2130969009, 2130969010, 2130969011,
                2130969012, 2130969013, 2130969014, 2130969015, 2130969085, 2130969097, 2130969321, 2130969471,
                2130969495, 2130969514, 2130969517, 2130969527, 2130969757};
        // Holds just the first value of ATTRS_Y1, 2130968666, so both arrays read it at index 0.
        ATTRS_r2 = new int[]{2130968666};
        ATTRS_t2 = new int[]{2130969149, 2130969254};
        ATTRS_w2 = new int[]{2130969058, 2130969059, 2130969060, 2130969061, 2130969062, 2130969063, 2130969064};
        // Ten entries, five smaller values at 0 to 4 and five larger at 5 to 9.
        ATTRS_x2 = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130969056, 2130969065, 2130969066, 2130969067,
                2130969755};
        ATTRS_y2 = new int[]{16843017, 16843264, 2130969069};
        ATTRS_C2 = new int[]{16842755, 16842960, 16842961};
        // Keeps the first and last values of ATTRS_C2 and drops 16842960, so 16842961 is index 2
        // there and index 1 here.
        ATTRS_D2 = new int[]{16842755, 16842961};
        // Twelve smaller values only, positions 0 to 11.
        ATTRS_E2 = new int[]{16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048,
                16844049, 16844050, 16844051};
        ATTRS_F2 = new int[]{16843173, 16844052};
        // Fourteen larger values, positions 0 to 13.
        ATTRS_G2 = new int[]{2130968627, 2130968677, 2130968698, 2130968867, 2130968887, 2130969112, 2130969113, 2130969114,
                2130969115, 2130969433, 2130969497, 2130969498, 2130969499, 2130969769};
        ATTRS_H2 = new int[]{2130969276, 2130969277, 2130969278, 2130969435, 2130969437, 2130969438, 2130969441};
        // Nineteen entries: twelve smaller values at 0 to 11, seven larger at 12 to 18.
        ATTRS_I2 = new int[]{16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559,
                16843560, 16843770, 16843840, 2130968889, 2130969070, 2130969407, 2130969409, 2130969746, 2130969748,
                2130969750};
        // Twenty-one entries, ten smaller and eleven larger; the first sixteen match ATTRS_L2
        // position for position, and the last five differ, 2130969771 to 2130969775 here against
        // 2130969770 to 2130969774 there.
        ATTRS_J2 = new int[]{16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770,
                16843840, 2130968889, 2130969070, 2130969407, 2130969409, 2130969748, 2130969750, 2130969771,
                2130969772, 2130969773, 2130969774, 2130969775};
        ATTRS_K2 = new int[]{2130968889, 2130968928, 2130969070, 2130969158, 2130969409, 2130969450, 2130969452, 2130969453,
                2130969454, 2130969455, 2130969537, 2130969748};
        ATTRS_L2 = new int[]{16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770,
                16843840, 2130968889, 2130969070, 2130969407, 2130969409, 2130969748, 2130969750, 2130969770,
                2130969771, 2130969772, 2130969773, 2130969774};
        // Thirteen larger values, positions 0 to 12.
        ATTRS_M2 = new int[]{2130969070, 2130969409, 2130969410, 2130969411, 2130969425, 2130969427, 2130969428, 2130969752,
                2130969753, 2130969754, 2130969764, 2130969765, 2130969766};
        // Seventy-six entries: nine smaller values at 0 to 8, then larger ones from 9 to 75.
        ATTRS_N2 = new int[]{16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702,
                2130968663, 2130968664, 2130968665, 2130968732, 2130968848, 2130968849, 2130969075, 2130969177,
                2130969178, 2130969179, 2130969180, 2130969181, 2130969182, 2130969183, 2130969184, 2130969185,
                2130969186, 2130969187, 2130969188, 2130969189, 2130969190, 2130969191, 2130969192, 2130969193,
                2130969194, 2130969195, 2130969196, 2130969197, 2130969198, 2130969199, 2130969200, 2130969201,
                2130969202, 2130969203, 2130969204, 2130969205, 2130969206, 2130969207, 2130969208, 2130969209,
                2130969210, 2130969212, 2130969213, 2130969214, 2130969215, 2130969216, 2130969217, 2130969218,
                2130969219, 2130969220, 2130969221, 2130969222, 2130969224, 2130969225, 2130969229, 2130969230,
                2130969231, 2130969232, 2130969233, 2130969234, 2130969235, 2130969238, 2130969249, 2130969320,
                2130969326, 2130969372, 2130969377};
        // Nine entries, five smaller values first and four larger after them.
        ATTRS_O2 = new int[]{16842927, 16842948, 16843046, 16843047, 16843048, 2130968914, 2130968922, 2130969327, 2130969526};
        // Four smaller values only.
        ATTRS_P2 = new int[]{16842931, 16842996, 16842997, 16843137};
        ATTRS_Q2 = new int[]{2130969116, 2130969120};
        ATTRS_R2 = new int[]{16843436, 16843437};
        ATTRS_S2 = new int[]{2130968647, 2130968648, 2130968649, 2130968650};
        ATTRS_T2 = new int[]{2130969279, 2130969280, 2130969281, 2130969282, 2130969283, 2130969284};
        ATTRS_U2 = new int[]{16843296, 2130969532, 2130969533};
        // Twenty-one entries: six smaller values at 0 to 5 and fifteen larger at 6 to 20.
        ATTRS_Y2 = new int[]{16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968654, 2130968655, 2130968875,
                2130968948, 2130969098, 2130969100, 2130969101, 2130969102, 2130969104, 2130969105, 2130969495,
                2130969514, 2130969517, 2130969570, 2130969571};
        ATTRS_s3 = new int[]{2130968739, 2130969511, 2130969536};
        // Ten entries with 16843277 at index 0.
        ATTRS_w3 = new int[]{16843277, 2130968900, 2130968901, 2130968902, 2130968903, 2130969422, 2130969481, 2130969786,
                2130969787, 2130969788};
        // Ten entries, four smaller values at 0 to 3 and six larger at 4 to 9.
        ATTRS_F3 = new int[]{16843191, 16843192, 16843193, 16843194, 2130969130, 2130969142, 2130969143, 2130969150,
                2130969151, 2130969155};
        // Thirteen entries, 16843237 at index 0 then twelve larger values.
        ATTRS_Q3 = new int[]{16843237, 2130968716, 2130968741, 2130968743, 2130968744, 2130968745, 2130968746, 2130969495,
                2130969514, 2130969517, 2130969563, 2130969570, 2130969571};
        // 2130969758 is the last entry here (index 2), of ATTRS_W3 (index 1) and the only entry of
        // ATTRS_d6 (index 0), so one value needs three different positions.
        ATTRS_R3 = new int[]{2130968711, 2130968731, 2130969758};
        ATTRS_V3 = new int[]{2130968915, 2130968920, 2130968921, 2130968923, 2130969166};
        ATTRS_W3 = new int[]{2130968711, 2130969758};
        // Just the pair 2130969514 and 2130969517, which also stand side by side in ATTRS_H,
        // ATTRS_f0, ATTRS_b2, ATTRS_Y2, ATTRS_Q3, ATTRS_D4, ATTRS_L5 and ATTRS_w6.
        ATTRS_Z3 = new int[]{2130969514, 2130969517};
        ATTRS_c4 = new int[]{16843958, 16844159, 2130969253};
        // ATTRS_c4 and this array have three entries each and differ only at index 0; positions 1
        // and 2 hold the same two values in both.
        ATTRS_g4 = new int[]{16842804, 16844159, 2130969253};
        ATTRS_k4 = new int[]{2130968781, 2130969159};
        ATTRS_l4 = new int[]{2130969272, 2130969274, 2130969416, 2130969579, 2130969712};
        ATTRS_r4 = new int[]{16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
        // Twenty-three entries: thirteen smaller values at 0 to 12, ten larger at 13 to 22. It
        // holds five of the six values of ATTRS_r4 but not 16843232, and their positions shift, as
        // 16843156 is index 2 in ATTRS_r4 and 4 here.
        ATTRS_s4 = new int[]{16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234,
                16843235, 16843236, 16843237, 16843375, 2130968591, 2130968611, 2130968613, 2130968626, 2130968852,
                2130969104, 2130969105, 2130969424, 2130969521, 2130969732};
        // Nine entries, seven smaller values first.
        ATTRS_t4 = new int[]{16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969470, 2130969572};
        ATTRS_u4 = new int[]{2130969378, 2130969379, 2130969380, 2130969381, 2130969382, 2130969383};
        // Ten larger values, positions 0 to 9.
        ATTRS_v4 = new int[]{2130968628, 2130968629, 2130968928, 2130969406, 2130969408, 2130969450, 2130969474, 2130969475,
                2130969476, 2130969748};
        ATTRS_w4 = new int[]{2130969426, 2130969429};
        ATTRS_x4 = new int[]{2130968632, 2130968888, 2130969168, 2130969384, 2130969407, 2130969528};
        ATTRS_y4 = new int[]{2130968904, 2130969169};
        ATTRS_z4 = new int[]{2130969620, 2130969621, 2130969622};
        // Five entries: three smaller, then 2130969275 and 2130969514.
        ATTRS_A4 = new int[]{16843093, 16843097, 16843173, 2130969275, 2130969514};
        // Fourteen larger values, positions 0 to 13.
        ATTRS_B4 = new int[]{2130968654, 2130968948, 2130969128, 2130969129, 2130969134, 2130969135, 2130969139, 2130969140,
                2130969141, 2130969153, 2130969154, 2130969155, 2130969164, 2130969328};
        ATTRS_C4 = new int[]{2130969078, 2130969137, 2130969329, 2130969435, 2130969441};
        // Thirty-five entries: four smaller values at 0 to 3 and thirty-one larger from 4 to 34.
        ATTRS_D4 = new int[]{16842931, 16842964, 16842973, 16843039, 2130968683, 2130968920, 2130968921, 2130968939,
                2130968948, 2130969078, 2130969129, 2130969131, 2130969133, 2130969134, 2130969135, 2130969136,
                2130969141, 2130969142, 2130969143, 2130969144, 2130969145, 2130969146, 2130969147, 2130969148,
                2130969152, 2130969155, 2130969156, 2130969328, 2130969514, 2130969517, 2130969573, 2130969574,
                2130969575, 2130969576, 2130969733};
        ATTRS_l5 = new int[]{2130968778, 2130969619};
        // Nineteen larger values, positions 0 to 18.
        ATTRS_m5 = new int[]{2130968637, 2130968925, 2130968926, 2130968927, 2130969252, 2130969316, 2130969325, 2130969412,
                2130969420, 2130969431, 2130969496, 2130969547, 2130969548, 2130969549, 2130969550, 2130969551,
                2130969734, 2130969735, 2130969736};
        ATTRS_n5 = new int[]{16843126, 16843465, 2130969432};
        ATTRS_o5 = new int[]{2130969560};
        ATTRS_p5 = new int[]{16842972, 16843551, 2130969211, 2130969407, 2130969767};
        // Its single value, 2130969307, is also the middle entry (index 1) of ATTRS_h1.
        ATTRS_q5 = new int[]{2130969307};
        ATTRS_s5 = new int[]{2130969374, 2130969759};
        ATTRS_t5 = new int[]{2130969434, 2130969440};
        // Twelve entries, three smaller values at 0 to 2.
        ATTRS_u5 = new int[]{16842948, 16842987, 16842993, 2130969016, 2130969017, 2130969018, 2130969019, 2130969020,
                2130969170, 2130969494, 2130969542, 2130969553};
        ATTRS_v5 = new int[]{2130969124};
        ATTRS_x5 = new int[]{2130968673};
        // Seventeen entries, four smaller values at 0 to 3 and thirteen larger after them.
        ATTRS_z5 = new int[]{16842970, 16843039, 16843296, 16843364, 2130968783, 2130968843, 2130968905, 2130969073,
                2130969106, 2130969167, 2130969477, 2130969478, 2130969505, 2130969506, 2130969577, 2130969586,
                2130969768};
        // Ten larger values, positions 0 to 9.
        ATTRS_A5 = new int[]{2130968870, 2130968871, 2130968872, 2130968873, 2130968874, 2130968876, 2130968877, 2130968878,
                2130968879, 2130968880};
        ATTRS_L5 = new int[]{2130968859, 2130968860, 2130968861, 2130968862, 2130968863, 2130968864, 2130968865, 2130969514,
                2130969517, 2130969570, 2130969571};
        // Twenty-two entries, five smaller values at 0 to 4.
        ATTRS_M5 = new int[]{16842766, 16842788, 16843078, 16843486, 16843487, 2130969076, 2130969077, 2130969162, 2130969163,
                2130969694, 2130969695, 2130969696, 2130969697, 2130969698, 2130969702, 2130969703, 2130969704,
                2130969708, 2130969738, 2130969739, 2130969740, 2130969742};
        ATTRS_N5 = new int[]{2130969539, 2130969540, 2130969541};
        // Eight entries with 16843039 at index 0.
        ATTRS_O5 = new int[]{16843039, 2130968612, 2130968630, 2130968651, 2130968654, 2130968655, 2130968948, 2130969317};
        // Five entries, four smaller values then 2130969465.
        ATTRS_X5 = new int[]{16842930, 16843126, 16843131, 16843362, 2130969465};
        ATTRS_Y5 = new int[]{16842960, 2130968850};
        ATTRS_Z5 = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
        ATTRS_a6 = new int[]{16843161};
        ATTRS_b6 = new int[]{2130968906};
        // Fourteen entries, three smaller values at 0 to 2.
        ATTRS_c6 = new int[]{16843044, 16843045, 16843074, 2130969529, 2130969546, 2130969587, 2130969588, 2130969590,
                2130969699, 2130969700, 2130969701, 2130969737, 2130969744, 2130969745};
        ATTRS_d6 = new int[]{2130969758};
        ATTRS_e6 = new int[]{16842754, 16842994, 16843087};
        // Twenty-six larger values, positions 0 to 25.
        ATTRS_f6 = new int[]{2130969591, 2130969592, 2130969593, 2130969594, 2130969595, 2130969596, 2130969597, 2130969598,
                2130969599, 2130969600, 2130969601, 2130969602, 2130969603, 2130969604, 2130969605, 2130969606,
                2130969607, 2130969608, 2130969609, 2130969610, 2130969611, 2130969612, 2130969614, 2130969616,
                2130969617, 2130969618};
        // Sixteen entries: twelve smaller at 0 to 11, then 2130969057, 2130969066, 2130969624 and
        // 2130969681, which are also the ATTRS_B entries at indexes 16, 17, 20 and 21.
        ATTRS_g6 = new int[]{16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107,
                16843108, 16843692, 16844165, 2130969057, 2130969066, 2130969624, 2130969681};
        ATTRS_u6 = new int[]{2130969676};
        // Sixty-seven entries, so positions 0 to 66: seven smaller values at 0 to 6 and sixty
        // larger from 7 to 66.
        ATTRS_w6 = new int[]{16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098, 2130968687, 2130968688,
                2130968689, 2130968690, 2130968691, 2130968692, 2130968693, 2130968694, 2130968695, 2130968696,
                2130968697, 2130968881, 2130968882, 2130968883, 2130968884, 2130968885, 2130968886, 2130968955,
                2130968956, 2130968957, 2130968958, 2130968959, 2130968960, 2130968964, 2130968965, 2130968966,
                2130968967, 2130968968, 2130968969, 2130968970, 2130968973, 2130969080, 2130969081, 2130969082,
                2130969083, 2130969089, 2130969090, 2130969091, 2130969092, 2130969445, 2130969446, 2130969447,
                2130969448, 2130969449, 2130969458, 2130969459, 2130969460, 2130969467, 2130969468, 2130969469,
                2130969514, 2130969517, 2130969555, 2130969556, 2130969557, 2130969558, 2130969559, 2130969583,
                2130969584, 2130969585};
        ATTRS_K7 = new int[]{16842804, 2130968961, 2130968962};
        // Thirty entries: 16842927 and 16843072 at 0 and 1, then twenty-eight larger values.
        ATTRS_O7 = new int[]{16842927, 16843072, 2130968705, 2130968791, 2130968792, 2130968853, 2130968854, 2130968855,
                2130968856, 2130968857, 2130968858, 2130969271, 2130969273, 2130969318, 2130969328, 2130969414,
                2130969415, 2130969465, 2130969578, 2130969580, 2130969581, 2130969711, 2130969715, 2130969716,
                2130969717, 2130969718, 2130969719, 2130969720, 2130969722, 2130969723};
        // Eight entries, seven smaller, then 2130968654 at index 7.
        ATTRS_P7 = new int[]{16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968654};
        // Twelve entries, eleven smaller values at 0 to 10 and 2130969746 at 11.
        ATTRS_Q7 = new int[]{16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560,
                16843770, 16843840, 2130969746};
        // Eleven entries with 16842960 at index 0.
        ATTRS_R7 = new int[]{16842960, 2130968644, 2130968846, 2130968847, 2130968943, 2130969169, 2130969404, 2130969450,
                2130969554, 2130969747, 2130969749};
        ATTRS_S7 = new int[]{2130968850, 2130969490, 2130969491, 2130969492, 2130969493};
        // Five entries, two smaller values first.
        ATTRS_T7 = new int[]{16842752, 16842970, 2130969436, 2130969439, 2130969691};
        ATTRS_U7 = new int[]{16842964, 2130968654, 2130968655};
        // One entry, 16842948, the same value that opens ATTRS_O1, ATTRS_P1, ATTRS_R1, ATTRS_N2
        // and ATTRS_u5.
        ATTRS_V7 = new int[]{16842948};
        // Three smaller values; this is the last assignment in the static block, after which each
        // field declared above has been set.
        ATTRS_W7 = new int[]{16842960, 16842994, 16842995};
    }
}
